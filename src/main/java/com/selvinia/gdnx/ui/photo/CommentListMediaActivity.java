/*
 * Lists the comments for one media item passed in as "comment_media", and lets the user post a
 * comment, reply to a comment or delete one. The reply target lives in commentType and
 * replyTargetId. resetReplyTarget aims at the media item with type 0; tapping a comment with type
 * 1 aims at that comment's id with type 1. postComment sends whatever target is current. The input
 * box and emoji panel fields come from EmojiBaseActivity and are bound in findViews. Network
 * results return through handler objects that hold this activity.
 */
package com.selvinia.gdnx.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentMediaBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

/***
 * 评论活动
 * 类型(comment_type)
 * 0：母动态， 1：子动态
 */
public class CommentListMediaActivity extends EmojiBaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, CommentCallback, View.OnClickListener {
    TextView statusView, commentTip, commentTotal;
    LinearLayout commentRl, commentLl;
    MyListView commentList;
    CommentAdapter commentAdapter;
    private Button sendButton;
    private ImageView emojiButton;//emoji表情
    private CommentMediaBean mediaBean; //评论媒介对象
    private int commentType = 0;
    /**
     * The id that a new comment is attached to: the media id for a top-level comment, or a
     * comment's _id for a reply.
     */
    private String replyTargetId = "";//跟评论对象id或者评论id
    private boolean replyPending = false;
    /**
     * Runs the delayed task that shows the input after a reply target is chosen.
     */
    private WeakRefHandler mHandler = new CommentRefreshHandler(this, this);

    /**
     * Packs the media bean into the "comment_media" extra, which initData reads back.
     */
    public static void start(Activity activity, CommentMediaBean mediaBean) {
        activity.startActivity(new Intent(activity, CommentListMediaActivity.class).
                putExtra("comment_media", mediaBean));
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_comment_list_media, null);
    }

    @Override
    protected void findViews() {
        statusView = (TextView) findViewById(R.id.status_view);
        commentTip = (TextView) findViewById(R.id.comment_get_tip);
        commentTotal = (TextView) findViewById(R.id.comment_total);
        commentRl = (LinearLayout) findViewById(R.id.commment_rl);
        commentLl=(LinearLayout) findViewById(R.id.comment_ll);
        commentList = (MyListView) findViewById(R.id.listview_comment);
        // commentTip acts as a reload button; loadComments disables it and shows the loading text
        // while a request runs.
        commentTip.setEnabled(false);
        sendButton = (Button) findViewById(R.id.send);
        emojiButton = (ImageView) findViewById(R.id.ivEmoj);
        inputEditText = (EmojiconEditText) findViewById(R.id.etComment);
        emojiPanel = (LinearLayout)findViewById(R.id.LL_emotion);
        inputContainer = (LinearLayout)findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {
        commentTip.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_comment));
        mediaBean = (CommentMediaBean) getIntent().getSerializableExtra("comment_media");
        if (mediaBean != null) {
            // The adapter gets this activity as its CommentCallback, so taps and deletes on a
            // comment come back to onCommentClick and onCommentReply.
            commentAdapter = new CommentAdapter(this, mediaBean.getMedia_type(), mediaBean.getOid(), this);
            commentList.setAdapter(commentAdapter);
            loadComments();
            // Must run after mediaBean is set, because it reads the media id.
            resetReplyTarget();
        }
    }

    final void loadComments() {
        if (mediaBean != null) {
            commentTip.setText(getString(R.string.str_loading_comment));
            commentTip.setEnabled(false);
            GdnxHttpApi.getInstance().getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), mediaBean.getOid(), mediaBean.getMedia_id(), new CommentListHandler(this, getApplicationContext()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etComment:
                // Tapping the text box hides the emoji panel.
                emojiPanel.setVisibility(View.GONE);
                break;
            case R.id.comment_get_tip:
                loadComments();
                break;
            case R.id.ivEmoj:
                toggleEmojiPanel();
                break;
            case R.id.send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        String strCommentContent = inputEditText.getText().toString();
        // Empty input only shows a toast; no request is sent.
        if (!StringUtil.isEmpty(strCommentContent)) {
            postComment(strCommentContent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
        }
    }

    private void postComment(String commentContent) {
        if (mediaBean != null)
            GdnxHttpApi.getInstance().createBcomment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), mediaBean.getOid(), replyTargetId, commentContent, commentType, mediaBean.getMedia_type(), new CommentSendHandler(this, this, true));
    }

    /**
     * Precondition: mediaBean is non-null.
     */
    final void resetReplyTarget() {
        commentType = 0;
        replyTargetId = mediaBean.getMedia_id();
        inputEditText.setHint("评论");
    }

    /**
     * Called when the user touches the backspace.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }

    /**
     * Called when an emoji is clicked in emoji keyboard
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    @Override
    public void onCommentClick(final CommentBean bean, int comment_type_data) {
        // Type 0 points the input back at the media item itself.
        if (comment_type_data == 0) {
            //回复主评论
            resetReplyTarget();
            return;
        }

        if (comment_type_data == 1 && bean != null) {
            //跟评论
            commentType = 1;
            // The tapped comment's _id becomes the target. The input takes focus at once, and the
            // input is shown 50 ms later through the handler.
            replyTargetId = bean._id;
            inputEditText.setFocusable(true);
            inputEditText.requestFocus();
            inputEditText.setHint("回复" + bean.getRealname());
            mHandler.postDelayed(new CommentInputShower(this), 50L);
            return;
        }
    }

    @Override
    public void onCommentReply(String commentId, int comment_type_data) {
        // Both comment types take the same delete path, with the type passed on to the server
        // call.
        if (comment_type_data == 0) {
            removeComment(commentId, comment_type_data);
            return;
        }

        if (comment_type_data == 1) {
            removeComment(commentId, comment_type_data);
            return;
        }
    }

    private void removeComment(String commentID, int comment_type) {
        // Nothing is sent without a media item or with an empty comment id.
        if (mediaBean != null && !StringUtil.isEmpty(commentID)) {
            GdnxHttpApi.getInstance().removeComment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), mediaBean.getOid(), commentID, comment_type, new CommentDeleteHandler(this, getApplicationContext()));
        }
    }
}
