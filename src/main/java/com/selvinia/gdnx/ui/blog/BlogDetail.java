/*
 * Shows one blog post passed in through the launching Intent, lets the user comment on it or reply
 * to a comment, and opens sharing options from the title bar's right button. initData reads the
 * BlogBean, sends message 0 to mHandler and requests the full post from the server. When the
 * WebView reports its first page load, the comment adapter is created and the comments are
 * fetched. replyType and replyTargetId together decide what sendComment answers: the post itself
 * in mode 0 with the blog id, or a comment in mode 1 with that comment's id. The activity
 * registers with BlogSubject in setListener and removes itself in onDestroy, and onBlogAdded can
 * replace its blog field.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.action.ScrollCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.observer.BlogDataObserver;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogDetail extends EmojiBaseActivity
        implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        CommentCallback, ScrollCallback, View.OnClickListener, MyWebView.MyWebViewListener, BlogDataObserver {
    /**
     * Intent key under which the launcher must put a Serializable BlogBean; without it initData
     * finishes the activity at once.
     */
    public static final String EXTRA_BLOG_BEAN = "key_blogbean";

    /**
     * The view is inflated with a null parent, so the root element's layout attributes are not
     * applied at inflation; the base activity receives the returned view.
     */
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.blog_detail, null);
    }

    /**
     * Reply type 0 means a comment on the post itself; resetReplyTarget restores it, and
     * onCommentClick switches to 1 for a reply to a comment.
     */
    private static final int DEFAULT_MODE = 0;

    TextView commentTipView;
    TextView commentTotalView;
    RelativeLayout commentLayout;
    LinearLayout commentContainer;
    CommentAdapter commentAdapter;

    /**
     * Also assigns base-class fields such as inputEditText, emojiPanel and inputContainer, and
     * these references must be set before setListener and initData touch them.
     */
    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.blogdetail_title);
        timeView = (TextView) findViewById(R.id.blogdetail_time);
        orgNameView = (TextView) findViewById(R.id.blogdetail_orgname);
        webView = (MyWebView) findViewById(R.id.blogdetail_webview);

        commentTipView = (TextView) findViewById(R.id.comment_get_tip);
        commentTotalView = (TextView) findViewById(R.id.comment_total);
        commentLayout = (RelativeLayout) findViewById(R.id.commment_rl);
        commentContainer = (LinearLayout) findViewById(R.id.comment_ll);
        commentListView = (MyListView) findViewById(R.id.listview_comment);
        // Disabled from the start, so taps on the tip do nothing until something re-enables it;
        // loadComments disables it again each time it starts a request.
        commentTipView.setEnabled(false);

        sendButton = (Button) findViewById(R.id.send);
        emojiButton = (ImageView) findViewById(R.id.ivEmoj);
        inputEditText = (EmojiconEditText) findViewById(R.id.etComment);
        emojiPanel = (LinearLayout) findViewById(R.id.LL_emotion);
        inputContainer = (LinearLayout) findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {
        commentTipView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        // Paired with removeObserver in onDestroy; from here on, onBlogAdded may replace the blog
        // field.
        BlogSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("博客详情");
        // Without the extra, blog stays null and the activity finishes without loading anything.
        blog = (BlogBean) getIntent().getSerializableExtra(EXTRA_BLOG_BEAN);
        if (blog != null) {
            // Replies start out aimed at the post: replyTargetId begins as the blog id, the same
            // value resetReplyTarget restores.
            replyTargetId = blog.getBid();
            mHandler.sendEmptyMessage(0);
            loadBlogDetail();
        } else {
            finish();
        }
    }

    /**
     * Created during field initialization with this activity passed twice; onCommentClick also
     * uses it to post the delayed HideSoftInputTask.
     */
    WeakRefHandler mHandler = new BlogDetailRefreshHandler(this, this);

    private Button sendButton;
    private ImageView emojiButton;
    /**
     * Image URLs reported by the WebView on each page load; rightClick uses the first entry as the
     * share thumbnail, and the field is null until the first load.
     */
    private ArrayList<String> imageUrls;

    /**
     * Fills the header and the WebView from blog, which must be non-null; an empty field leaves
     * that view's previous text in place rather than clearing it. It is package-private and final,
     * so classes in this package can call it.
     */
    final void bindBlogData() {
        String senderCcid = blog.getCcid();
        changeRightImage(R.drawable.detail_more);
        right.setPadding(20, 20, 20, 20);
        // isOwner only ever changes to true, here, when the sender id matches the logged-in user's
        // id; nothing in this class resets it.
        if (!TextUtils.isEmpty(senderCcid)
                && senderCcid.equals(AppUtil.getCcid(BlogDetail.this))) {
            isOwner = true;
        }
        String title = blog.getTitle();
        String createTime = blog.getCreat_at_txt();
        String orgName = blog.getOrgname();
        String content = blog.getContent();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(createTime)) {
            timeView.setText(createTime);
        }
        if (!TextUtils.isEmpty(orgName)) {
            orgNameView.setText(orgName);
        }
        if (!TextUtils.isEmpty(content)) {
            // With empty content the WebView listener is never attached, so onPageLoaded never
            // fires and the comment list is never set up.
            loadHtmlContent(content);
        }
    }

    private TextView titleView;
    private TextView timeView;
    private TextView orgNameView;
    private MyWebView webView;
    private FrameLayout contentLayout;

    /**
     * Registers this activity as the WebView listener first, so the load that setHtmlContent
     * starts reports back through onPageLoaded, onImageClick and onLinkClick.
     */
    private void loadHtmlContent(String content) {
        webView.setMyWebViewListener(this);

        // The padding dimensions come back in pixels and are converted with ToastUtil.pxToDp
        // before being handed to the WebView.
        float right = getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
        float left = getResources().getDimension(R.dimen.mywebview_parentview_padding_left);

        webView.setHtmlContent(content,
                ToastUtil.pxToDp(this, right),
                ToastUtil.pxToDp(this, left));
    }

    /**
     * Guards the one-time comment setup; if the WebView reports a load more than once, only the
     * first call builds the adapter.
     */
    private boolean pageLoaded = false;

    @Override
    public void onPageLoaded(WebView view, String url, ArrayList<String> imgList) {
        if (!pageLoaded) {
            pageLoaded = true;
            commentAdapter = new CommentAdapter(this, "blog", blog.getOid(), this);
            commentListView.setAdapter(commentAdapter);

            loadComments();
        }

        // The image list is refreshed on every load, not only the first.
        imageUrls = imgList;
    }

    /**
     * Opens the image viewer at the tapped position within the post's image list.
     */
    @Override
    public void onImageClick(String img, int position, ArrayList<String> imgList) {
        startActivity(new Intent(this, ViewImageActivity.class)
                .putStringArrayListExtra("select_image", imgList)
                .putExtra("position", position)
                .putExtra("from", "notice"));
    }

    /**
     * Link taps in the post open CCBrowserActivity, with the address under the key url.
     */
    @Override
    public void onLinkClick(String url) {
        Intent intent = new Intent(this, CCBrowserActivity.class);
        intent.putExtra("url", url);
        AppLog.logWarnTagged("haha", "url : " + url);
        startActivity(intent);
    }

    /**
     * Builds the bean for the share/love/delete screen from blog's ids and collected state. It
     * adds a share message whose description is the post's HTML, unescaped and then reduced to
     * plain text by Html.fromHtml.
     */
    @Override
    protected void rightClick() {
        super.rightClick();
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.BLOG;
        sldBean.rid = blog.getBid();
        sldBean.oid = blog.getOid();
        sldBean.collected = blog.getCollected();

        ShareMessageBean msgBean = new ShareMessageBean();
        msgBean.url = AppUtil.buildShareUrl(sldBean);
        msgBean.title = "【示例博客】 " + blog.getTitle();
        String content = "";
        if (!StringUtil.isEmpty(blog.getContent())) {
            // An empty or null body leaves content as the empty string, so the description is
            // empty.
            content = AppUtil.unescapeHtml(blog.getContent());
        }
        msgBean.description = Html.fromHtml(content).toString();
        // The thumbnail is set only when the WebView has reported at least one image and the first
        // URL is non-empty; before the first page load imageUrls is null and no thumbnail is set.
        if (imageUrls != null && imageUrls.size() > 0 && !TextUtils.isEmpty(imageUrls.get(0))) {
            msgBean.thumbPicUrl = imageUrls.get(0);
        }
        sldBean.shareMessageBean = msgBean;
        sldBean.blogBean = blog;
        ShareLoveDelete.launch(this, sldBean);
    }

    /**
     * Both emoji callbacks edit inputEditText directly, so emoji taps and backspace act on the
     * same comment field as the keyboard.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    private MyListView commentListView;

    /**
     * 0 targets the post and 1 targets a comment; sendComment sends it as the comment type
     * together with replyTargetId.
     */
    private int replyType = DEFAULT_MODE;
    /**
     * The id the next comment answers: the blog id in mode 0, a comment id in mode 1. initData
     * replaces the empty starting value.
     */
    private String replyTargetId = "";

    /**
     * Type 1 puts the input into reply mode for the tapped comment and shows the author's name as
     * the hint, while type 0 returns to commenting on the post. Any other type is ignored, and a
     * null comment with type 1 changes nothing.
     */
    @Override
    public void onCommentClick(CommentBean commentBean, int comment_type_data) {
        switch (comment_type_data) {
            case 1:
                if (commentBean != null) {
                    replyType = 1;
                    replyTargetId = commentBean._id;

                    inputEditText.setFocusable(true);
                    inputEditText.requestFocus();
                    inputEditText.setHint("回复" + commentBean.getRealname());
                    mHandler.postDelayed(new HideSoftInputTask(this), 50);
                }
                break;

            case 0:
                resetReplyTarget();
                break;

            default:
                break;
        }
    }

    /**
     * Both recognised types, 0 and 1, lead to deleteComment with the same id and type; any other
     * value is ignored.
     */
    @Override
    public void onCommentReply(String id, int comment_type_data) {
        switch (comment_type_data) {
            case 1:
                deleteComment(id, 1);
                break;

            case 0:
                deleteComment(id, 0);
                break;

            default:
                break;
        }
    }

    /**
     * True once bindBlogData finds that the blog's sender id matches the logged-in user's id.
     */
    private boolean isOwner = false;

    @Override
    public void onScrollBottom() {
        PopupHelper.getInstance().showLeftRightDialog(this, titleView,
                new BlogDetailDialogOkListener(this), "提示", "确定删除吗?");
    }

    @Override
    public void onScrollTop() {
        PopupHelper.getInstance().showLeftRightDialog(this, titleView,
                new BlogDetailDialogCancelListener(this), "提示", "分享到个人空间?");
    }

    /**
     * Dispatches by view id: the tip reloads comments, tapping the input field hides the emoji
     * panel, the emoji button toggles the panel, and send submits the typed text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_get_tip:
                loadComments();
                break;

            case R.id.etComment:
                emojiPanel.setVisibility(View.GONE);
                break;

            case R.id.ivEmoj:
                toggleEmojiPanel();
                break;

            case R.id.send:
                submitComment();
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing without a blog or a non-empty id. The request carries the blog's oid, the
     * comment id and the type from onCommentReply, and DeleteBlogHandler gets the application
     * context.
     */
    private void deleteComment(String id, int comment_type) {
        if (blog != null && !StringUtil.isEmpty(id)) {
            GdnxHttpApi.getInstance()
                    .removeComment(getApplicationContext(),
                            AppUtil.getUuid(getApplicationContext()),
                            blog.getOid(),
                            id,
                            comment_type,
                            new DeleteBlogHandler(this, getApplicationContext()));
        }
    }

    /**
     * Empty input only shows a toast, and nothing is sent.
     */
    private void submitComment() {
        String strCommentContent = inputEditText.getText().toString();
        if (!StringUtil.isEmpty(strCommentContent)) {
            sendComment(strCommentContent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
        }
    }

    /**
     * Posts the text against replyTargetId with replyType under the category blog. The input is
     * not cleared here, and the reply target stays set until resetReplyTarget runs.
     */
    private void sendComment(String commentContent) {
        if (blog != null) {
            GdnxHttpApi.getInstance()
                    .createBcomment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                            blog.getOid(),
                            replyTargetId,
                            commentContent,
                            replyType,
                            "blog",
                            new SendReplyHandler(this, this, true));
        }
    }

    /**
     * The post being shown: set from the Intent, replaced by onBlogAdded, and read by the network
     * and share actions.
     */
    BlogBean blog;

    /**
     * Requires blog to be non-null; it points the input back at the post and shows the generic
     * hint.
     */
    final void resetReplyTarget() {
        replyType = DEFAULT_MODE;
        replyTargetId = blog.getBid();
        inputEditText.setHint("评论");
    }

    /**
     * Skips the request if either the oid or the blog id is empty; otherwise it sends the title
     * and raw content with type 0 to external2Space.
     */
    final void shareBlog() {
        String oid = blog.getOid();
        String id = blog.getBid();
        if (!TextUtils.isEmpty(oid) && !TextUtils.isEmpty(id)) {
            GdnxHttpApi.getInstance().external2Space(this, AppUtil.getUuid(this),
                    0,
                    blog.getTitle(),
                    blog.getContent(), oid, id,
                    new BlogDetailShareHandler(this, this));
        }
    }

    final void collectBlog() {
        String oid = blog.getOid();
        String id = blog.getBid();
        if (!TextUtils.isEmpty(oid) && !TextUtils.isEmpty(id)) {
            GdnxHttpApi.getInstance().removeBlog(this, AppUtil.getUuid(this),
                    oid,
                    id,
                    new BlogDetailDeleteHandler(this, this, true));
        }
    }

    /**
     * Shows the loading text and disables the tip so repeated taps cannot start overlapping
     * requests, then asks for the comment list by this blog's oid and bid.
     */
    final void loadComments() {
        if (blog != null) {
            commentTipView.setText(getString(R.string.str_loading_comment));
            commentTipView.setEnabled(false);
            GdnxHttpApi.getInstance()
                    .getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                            blog.getOid(),
                            blog.getBid(),
                            new BlogDetailCommentHandler(this, getApplicationContext()));
        }
    }

    /**
     * Fetches the full post; the result goes to BlogDetailResultHandler, which is given this
     * activity.
     */
    private void loadBlogDetail() {
        if (blog != null) {
            GdnxHttpApi.getInstance()
                    .getBlogInfo(this, AppUtil.getUuid(this), blog.getOid(), blog.getBid(),
                            new BlogDetailResultHandler(this, this));
        }
    }

    /**
     * Unregisters first so BlogSubject stops calling back into a finishing activity, then empties
     * the WebView and drops the reference before the base class runs.
     */
    @Override
    protected void onDestroy() {
        BlogSubject.getInstance().removeObserver(this);
        AppLog.logWarn("blogdetail has destroyed ");
        // WebView.onPause pauses only this WebView; pauseTimers would be global and pause JavaScript
        // timers and layout for every WebView in the process.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // Loading a blank page replaces the post's content before memory is released.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.logWarn("blogdetail has onSaveInstanceState ");
    }

    @Override
    public void onBlogListLoaded(List<BlogBean> data) {

    }

    @Override
    public void onBlogDeleted(String bid) {

    }

    /**
     * Only swaps the bean: the views already on screen are not rebound, and isOwner and
     * replyTargetId keep the values derived from the old blog.
     */
    @Override
    public void onBlogAdded(BlogBean blogBean) {
        blog = blogBean;
    }

    /**
     * The screen closes only for an OK result with request code 999 whose data carries type 1
     * under ShareLoveDelete.KEY_TYPE; a missing extra reads as -1 and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 999) {
            if (data != null) {
                int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
                if (type == 1) {
                    finish();
                }
            }
        }
    }
}
