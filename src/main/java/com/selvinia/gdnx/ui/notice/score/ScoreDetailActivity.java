/*
 * Shows one score passed in under the "score" intent extra: its title, subject and exam date, a
 * student score list, comments and an emoji comment box. initData builds the adapters, fills the
 * header, then starts a delayed student-list task and a score-detail request; comments are fetched
 * and posted through GdnxHttpApi with handlers that call back into this activity. The activity
 * registers with the shared ScoreSubject in setListener and unregisters in onDestroy, acting only
 * on score updates. Without the extra, only the badge clear and title run.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.adapter.ScoreStudentAdapter;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 成绩详细
 */
public class ScoreDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener, CommentCallback, ScoreObserver {

    private static final int REQUEST_CODE_UNUSED = 0;
    TextView titleView, subjectView, orgNameView, scoreView,
            dateView, noDataView;
    ListView scoreListView;
    ScrollView scrollView;
    TextView tipView;
    ScoreStudentAdapter scoreAdapter;
    ScoreBean score;
    CommentAdapter commentAdapter;
    ListView commentListView;
    Button sendButton;
    ImageView emojiButton;
    EmojiconEditText commentEditText;
    // ------------------Chat emoj
    LinearLayout emotionLayout;
    /**
     * Collection state copied from the score in initData.
     */
    int collected;
    /**
     * Set true in onDestroy; package-visible so helpers holding this activity can see that the
     * screen is gone.
     */
    boolean destroyed = false;
    /**
     * Built with this activity and a ScoreDetailCallback; scheduleLoad posts the student-list task
     * onto it.
     */
    WeakRefHandler mHandler = new ScoreListHandler(this, this, new ScoreDetailCallback(this));

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_score_detail, null);
    }

    @Override
    protected void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        titleView = (TextView) findViewById(R.id.tv_title);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        orgNameView = (TextView) findViewById(R.id.tv_orgname);
        scoreView = (TextView) findViewById(R.id.tv_score);
        dateView = (TextView) findViewById(R.id.tv_date);
        noDataView = (TextView) findViewById(R.id.nodata);
        scoreListView = (ListView) findViewById(R.id.listview_score);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setText("正在加载中---");
        //emoj
        sendButton = (Button) findViewById(R.id.send);
        emojiButton = (ImageView) findViewById(R.id.ivEmoj);
        commentEditText = (EmojiconEditText) findViewById(R.id.etComment);
        emotionLayout = (LinearLayout) findViewById(R.id.LL_emotion);
        commentListView = (ListView) findViewById(R.id.listview_comment);

    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        ScoreSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {

        // The badge clear and title run even when no score extra is present.
        AppUtil.clearBadge(this.getApplicationContext(), 3);
        changeLeftContent("详情");
        score = (ScoreBean) getIntent()
                .getSerializableExtra("score");
        // Everything that uses score sits inside this check, so a missing extra leaves the views
        // unfilled and sends no requests.
        if (score != null) {
            changeRightImage(R.drawable.detail_more);
            right.setPadding(20, 20, 20, 20);
            collected = score.getCollected();
            // The student adapter is built for the score's exam type, and the comment adapter is
            // tied to the "exam" kind and the score's oid.
            scoreAdapter = new ScoreStudentAdapter(this, score.getExam_type());
            scoreListView.setAdapter(scoreAdapter);
            commentAdapter = new CommentAdapter(this, "exam", score.getOid(), this);
            commentListView.setAdapter(commentAdapter);
            showScoreInfo();
            // canEdit is computed from the user's type before either load starts.
            canEdit = AppUtil.isType2User(this);
            // The student list is scheduled 100 ms later on mHandler, while the detail request
            // goes out at once.
            scheduleLoad();
            loadScoreDetail();
        }
    }

    /**
     * False until initData sets it from AppUtil.isType2User; it stays false when no score was
     * passed.
     */
    boolean canEdit = false;

    final void showScoreInfo() {
        titleView.setText(score.getTitle());
        if (!StringUtil.isEmpty(score.getSubject())) {
            subjectView.setText("科目：" + score.getSubject());
        }

        // examtime is used only when positive and is multiplied by 1000 before formatting, e.g.
        // 86400 becomes 86400000.
        if (score.getExamtime() > 0) {
            long date = score.getExamtime() * 1000;
            dateView.setText(DateUtil.formatDate(date));
        }
        score.getStrData();

        scrollView.setFocusable(false);
        scoreListView.setFocusable(false);
    }

    /**
     * Runs FilterStudentsTask on mHandler's thread after a 100 ms delay; each call queues another
     * task.
     */
    final void scheduleLoad() {
        mHandler.postDelayed(new FilterStudentsTask(this), 100);
    }

    /**
     * Returns null for a null or empty string and for JSON that Gson cannot parse, so callers must
     * check for null; a valid array gives one ScoreStudentBean per element.
     */
    public List<ScoreStudentBean> parseScoreList(String jsonData) {
        List<ScoreStudentBean> scoreList = null;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // fromJson gets the full list Type from ScoreStudentListType, because a bare List
                // class would not tell Gson the element type.
                scoreList = gson.fromJson(jsonData, new ScoreStudentListType(this).getType());
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }
        return scoreList;
    }

    @Override
    protected void rightClick() {
        super.rightClick();

        // Requires a non-null score. The share bean carries the score's sId as rid, its oid and
        // its collected state, and its share message gets a URL built from that bean.
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.EXAM;
        sldBean.rid = score.getsId();
        sldBean.oid = score.getOid();
        sldBean.collected = score.getCollected();
        ShareMessageBean msgBean = new ShareMessageBean();
        msgBean.url = AppUtil.buildShareUrl(sldBean);
        msgBean.title = "【示例校园成绩】 " + score.getTitle();
        sldBean.shareMessageBean = msgBean;
        ShareLoveDelete.launch(this, sldBean);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;// 是否已销毁
        // Pairs with addObserver in setListener so the shared ScoreSubject stops calling
        // onScoreUpdated on this finished activity.
        ScoreSubject.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Fetches comments for the score's oid and sId through CommentListHandler; does nothing
     * without a score.
     */
    final void loadComments() {
        if (score != null) {
            GdnxHttpApi.getInstance().getCommentList(getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()), score.getOid(),
                    score.getsId(), new CommentListHandler(this,
                            getApplicationContext()));
        }
    }

    /**
     * Sends the text as a new comment of kind "exam" on the score; SendCommentHandler gets this
     * activity for the result.
     */
    private void postComment(String commentStr) {
        if (score != null) {
            GdnxHttpApi.getInstance().createBcomment(this.getApplicationContext(),
                    AppUtil.getUuid(this.getApplicationContext()),
                    score.getOid(), score.getsId(), commentStr, 0, "exam",
                    new SendCommentHandler(this, this, true));
        }
    }

    // ------------------------Chat emotj

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentEditText);

    }

    @Override
    public void onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon emojicon) {
        EmojiconsFragment.input(commentEditText, emojicon);

    }

    @Override
    public void onClick(View v) {
        // Send submits the comment box, the emoji button toggles the emoji panel, and tapping the
        // text box hides the panel; other ids are ignored.
        switch (v.getId()) {

            case R.id.send:// 发送
                submitComment();
                break;
            case R.id.ivEmoj:
                // The soft keyboard is hidden before the toggle so it and the emoji panel are not
                // shown together.
                hideSoftInput();
                if (emotionLayout.getVisibility() == View.VISIBLE) {
                    emotionLayout.setVisibility(View.GONE);

                } else {
                    emotionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.etComment:
                emotionLayout.setVisibility(View.GONE);

                break;
        }

    }

    private void submitComment() {
        String strCommentContent = commentEditText.getText().toString();
        // Only non-empty text is posted; otherwise a toast asks for content and nothing is sent.
        if (!StringUtil.isEmpty(strCommentContent)) {
            postComment(strCommentContent);

        } else {
            ToastUtil.show(getApplicationContext(), "请输入内容");
        }
    }

    @Override
    public void onCommentClick(CommentBean comment, int position) {
    }


    @Override
    public void onCommentReply(String childComment, int position) {
    }

    // ----------------------------Score
    private void loadScoreDetail() {
        // Requests the full exam score for the score's oid and sId; ScoreDetailHandler takes the
        // result.
        if (score != null) {
            GdnxHttpApi.getInstance().getExamScore(
                    getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()),
                    score.getOid(),
                    score.getsId(),
                    new ScoreDetailHandler(this,
                            getApplicationContext()));
        }
    }

    @Override
    public void onScoreCreated(ScoreBean score) {
        // Ignore
    }

    @Override
    public void onScoresLoaded(List<ScoreBean> scores) {
        // Ignore
    }

    @Override
    public void onScoreAdded(ScoreBean newScore) {
        // Ignore
    }

    /**
     * Replaces the held score, which rightClick, loadComments and postComment read from then on;
     * the header views are not redrawn here.
     */
    @Override
    public void onScoreUpdated(ScoreBean score) {
        this.score = score;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request code 999 are handled: a ShareLoveDelete type of 1
        // finishes this screen, while any other type or missing data keeps it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    if (data != null) {
                        int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
                        if (type == 1) {
                            finish();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }
}
