/*
 * Collects an exam entry for one class group, made of subject, title, date, per-student scores and
 * an SMS flag, and sends it to the server through GdnxHttpApi. The group comes from the launching
 * Intent; scores come back from EditScoreActivity and the date from DatePickerAcitivity, both
 * through onActivityResult. submitScores saves the entry as a draft with createTempExam,
 * loadTempExam fetches the draft with getTempExam, and validateAndPublish checks the form before
 * createExam publishes it. Before Gson turns the lists into JSON, blank student scores become "-1"
 * or "缺考", depending on examType.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ScoreInfo;
import com.selvinia.gdnx.bean.ScoreInfoPublish;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupController;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩发布页
 */
public class PublishScoreActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Target class group; set from the Intent and replaced by the picker result that arrives under
     * request code 1.
     */
    Mygroup group;
    EditText subjectEdit, titleEdit;
    TextView groupNameView, dateView, scoreView, saveTempView, getTempView;

    /**
     * When any of these is set, loading a draft first asks the user to confirm that current data
     * will be overwritten.
     */
    boolean hasScores, hasSavedDraft, hasTempDraft;

    /**
     * Exam date as text; examTime holds its parsed millisecond value.
     */
    String dateText;
    /**
     * Students with entered scores, returned by EditScoreActivity; cleared when a different group
     * is picked.
     */
    List<Contactinfo> contacts;

    long examTime = 0;
    String groupId = "";

    /**
     * Request codes for the date picker and the score editor; the group picker uses 1.
     */
    private final int dateRequestCode = 66, scoreRequestCode = 88;

    /**
     * Draft score JSON built by submitScores; when there are no contacts, the previous save's
     * value is sent again.
     */
    private String scoresJson = "";

    /**
     * Taken from the score editor's exam_type extra. With 0, each student's c_score is read and a
     * blank becomes "-1"; with any other value, score is read and a blank becomes "缺考".
     */
    int examType = 0;
    int smsFlag = 0;// 0,不发送短信; 1,发送短信.

    ImageView smsView;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_publish_score, null);
    }

    @Override
    protected void findViews() {
        subjectEdit = (EditText) findViewById(R.id.edit_sbuject);
        titleEdit = (EditText) findViewById(R.id.edit_title);
        groupNameView = (TextView) findViewById(R.id.tv_class);
        dateView = (TextView) findViewById(R.id.tv_date);
        scoreView = (TextView) findViewById(R.id.tv_score);
        saveTempView = (TextView) findViewById(R.id.savetempexam);
        getTempView = (TextView) findViewById(R.id.gettempexam);
        smsView = (ImageView) findViewById(R.id.iv_sms);
        // The date defaults to today, so examTime holds a parsed value before the user picks one.
        initDate();
        updateExamTime();
    }

    @Override
    protected void setListener() {
        saveTempView.setOnClickListener(this);
        getTempView.setOnClickListener(this);
        smsView.setOnClickListener(this);
        findViewById(R.id.layout_score).setOnClickListener(this);
        findViewById(R.id.layout_date).setOnClickListener(this);

        subjectEdit.addTextChangedListener(new SubjectWatcher(this));
        titleEdit.addTextChangedListener(new TitleWatcher(this));

    }

    @Override
    protected void initData() {
        // If the Intent lacks a usable group the activity finishes, but the title setup below
        // still runs.
        getIntentData();

        changeLeftContent("成绩录入");
        changeRightMarkButton("发布");
        dateView.setText(dateText);
    }

    private void getIntentData() {
        group = (Mygroup) getIntent().getSerializableExtra("group");
        // Each check ends the activity: a missing group, a group without a gid, or a group without
        // a name.
        if (group == null) {
            finish();
            return;
        }
        groupId = group.getGid();
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(group.getName())) {
            finish();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_score:
                // Without a group, the user is sent to the group picker first and must tap again
                // to enter scores.
                if (group != null)
                    startActivityForResult(
                            new Intent(this, EditScoreActivity.class).putExtra(
                                    "group", group), scoreRequestCode);
                else {
                    ToastUtil.show(getApplicationContext(), "请选择班级");
                    startActivityForResult(
                            new Intent(this, SelectGroupNoticeActivity.class)
                                    .putExtra("group", group)
                                    .putExtra("isSingel", true)
                                    .putExtra("isFilter", true),
                            1);
                }
                break;
            case R.id.layout_class:
                // The picked group comes back under request code 1.
                startActivityForResult(
                        new Intent(this, SelectGroupNoticeActivity.class)
                                .putExtra("group", group)
                                .putExtra("isSingel", true)
                                .putExtra("isFilter", true),
                        1);
                break;
            case R.id.layout_date:
                Intent intent = new Intent(PublishScoreActivity.this,
                        DatePickerAcitivity.class);
                // The current date is passed under the key birthday and read back under the same
                // key.
                intent.putExtra("birthday", dateText);
                startActivityForResult(intent, dateRequestCode);
                break;
            case R.id.gettempexam:
                // The confirmation is shown only when there is data that a loaded draft could
                // replace.
                if (hasScores || hasSavedDraft || hasTempDraft)
                    PopupController.getInstance()
                            .showLeftRightDialog(PublishScoreActivity.this,
                                    getTempView,
                                    new LoadTempExamListener(
                                            PublishScoreActivity.this), "提示",
                                    "将覆盖当前的数据?");
                else
                    loadTempExam();
                break;
            case R.id.savetempexam:
                // Saving always asks first, because a new draft replaces the one stored before.
                PopupController.getInstance().showLeftRightDialog(PublishScoreActivity.this,
                        saveTempView, new SubmitScoresListener(this), "提示",
                        "将覆盖之前保存的数据?");
                break;
            case R.id.iv_sms:
                // Toggles smsFlag between 0 and 1 and swaps the icon to match; validateAndPublish
                // sends the flag with createExam.
                if (smsFlag > 0) {
                    // off
                    smsFlag = 0;
                    smsView.setImageResource(R.drawable.off);
                } else {
                    // on
                    smsFlag = 1;
                    smsView.setImageResource(R.drawable.on);
                }
                break;
        }
    }

    final void loadTempExam() {
        // The draft for the current groupId is fetched, and TempScoreHandler handles the reply.
        GdnxHttpApi.getInstance().getTempExam(this, AppUtil.getUuid(this),
                groupId, new TempScoreHandler(this, this, true));
    }

    final void submitScores() {
        String strSubject = subjectEdit.getText().toString().trim();
        String strTitle = titleEdit.getText().toString().trim();
        // With no contacts, scoresJson keeps its previous value, which is an empty string on first
        // use.
        if (contacts != null && contacts.size() > 0) {
            List<ScoreInfo> listStrScore = new ArrayList<>();
            List<ScoreInfoPublish> listStrScorePublish = new ArrayList<>();
            for (Contactinfo contact : contacts) {
                ScoreInfo bean = new ScoreInfo();
                ScoreInfoPublish info = new ScoreInfoPublish();
                bean.ccid = contact.getCcid();
                bean.reviews = contact.comment;
                bean.realname = contact.getName();

                info.ccid = contact.getCcid();
                info.reviews = contact.comment;
                // Example: with examType 0 and a c_score of "", the student is stored as "-1";
                // with examType 1 and a score of "", as "缺考".
                String score = examType == 0 ? contact.c_score : contact.score;
                if (!StringUtil.isEmpty(score)) {
                    bean.score = score;
                    bean.c_score = score;

                    info.score = score;
                } else {
                    if (examType == 0) {
                        bean.score = "-1";
                        bean.c_score = "-1";
                        info.score = "-1";
                    } else {
                        bean.score = "缺考";
                        bean.c_score = "缺考";
                        info.score = "缺考";
                    }
                }

                listStrScore.add(bean);
                listStrScorePublish.add(info);
            }

            // Only the ScoreInfoPublish list is serialized and sent.
            scoresJson = new com.google.gson.Gson().toJson(listStrScorePublish);
        }
        // Disabled before the request, so a second tap cannot start another save.
        saveTempView.setEnabled(false);
        GdnxHttpApi.getInstance().createTempExam(getApplicationContext(),
                AppUtil.getUuid(getApplicationContext()), groupId, examType,
                strTitle, strSubject, examTime, scoresJson,
                new SaveScoreHandler(this, this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Mygroup grp = (Mygroup) data
                                .getSerializableExtra("group");
                        if (grp != null) {
                            // Scores entered for the old group are dropped only when the previous
                            // group had a gid and the new gid differs from it.
                            if (this.group != null
                                    && !StringUtil.isEmpty(group.getGid())
                                    && !this.group.getGid().equals(
                                    grp.getGid())) {
                                // 班级发生变化需要清空现有录入的成绩
                                contacts = null;
                                hasScores = false;
                                scoreView.setText("");
                            }
                            this.group = grp;
                            groupNameView.setText(grp.getName());
                        }
                    }
                    break;
                case dateRequestCode:
                    // If the picker returns an empty date, updateExamTime falls back to today, and
                    // that date is then shown.
                    dateText = data.getStringExtra("birthday");
                    updateExamTime();
                    dateView.setText(dateText);
                    break;
                case scoreRequestCode:
                    if (data != null) {
                        contacts = (List<Contactinfo>) data
                                .getSerializableExtra("listContactEditScore");
                        // examType defaults to 0 when the extra is missing; a missing or empty
                        // list clears the text and hasScores.
                        examType = data.getIntExtra("exam_type", 0);
                        if (contacts != null && contacts.size() > 0) {
                            scoreView.setText("已录入班级学生成绩");
                            hasScores = true;
                        } else {
                            scoreView.setText("");
                            hasScores = false;
                        }
                    }
                    break;
            }
        }
    }

    private void updateExamTime() {
        // An empty date falls back to today's date before parsing.
        if (TextUtils.isEmpty(dateText))
            initDate();
        examTime = DateUtil.parseDateToMillis(dateText);
    }

    private void initDate() {
        dateText = DateUtil.currentDate();
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        validateAndPublish();
    }

    private void validateAndPublish() {
        // Checks run in the order subject, title, date, group, contacts, and the first failure
        // shows a toast and stops.
        String strSubject = subjectEdit.getText().toString().trim();
        String strTitle = titleEdit.getText().toString().trim();
        String strDate = dateView.getText().toString();
        if (StringUtil.isEmpty(strSubject)) {
            ToastUtil.show(getApplicationContext(), "请输入科目");
            return;
        }
        if (StringUtil.isEmpty(strTitle)) {
            ToastUtil.show(getApplicationContext(), "请输入考试名称");
            return;
        }
        if (StringUtil.isEmpty(strDate)) {
            ToastUtil.show(getApplicationContext(), "请选择时间");
            return;
        }
        // examTime is re-parsed from the displayed date, so the published time matches what the
        // user sees.
        examTime = DateUtil.parseDateToMillis(strDate);
        if (group != null) {
            groupId = group.getGid();
        } else {
            ToastUtil.show(getApplicationContext(), "请选择班级");
            return;
        }
        // A null list is rejected with a toast, while an empty list skips the request without a
        // message.
        if (contacts == null) {
            ToastUtil.show(getApplicationContext(), "请录入班级成员成绩");
            return;
        }
        if (contacts != null && contacts.size() > 0) {
            try {
                // Two lists are built for each student: ScoreStudentBean rows with names go to
                // PublishScoreHandler, and ScoreInfoPublish rows become the JSON sent to the
                // server.
                List<ScoreStudentBean> listStrScore = new ArrayList<>();
                List<ScoreInfoPublish> listStrScorePublish = new ArrayList<>();
                for (Contactinfo contact : contacts) {
                    ScoreStudentBean bean = new ScoreStudentBean();
                    ScoreInfoPublish info = new ScoreInfoPublish();
                    bean.ccid = contact.getCcid();
                    bean.reviews = contact.comment;
                    bean.realname = contact.getName();

                    info.ccid = contact.getCcid();
                    info.reviews = contact.comment;

                    if (examType == 0) {
                        // Example with examType 0: a c_score of "85" sets score, c_score and the
                        // published score to "85"; an empty c_score sets all three to "-1".
                        bean.score = "" + contact.c_score;
                        if (!StringUtil.isEmpty(contact.c_score)) {
                            bean.c_score = contact.c_score;
                            info.score = "" + contact.c_score;
                        } else {
                            bean.score = "-1";
                            bean.c_score = "-1";
                            info.score = "-1";
                        }
                    } else {
                        bean.score = contact.score;
                        if (!StringUtil.isEmpty(contact.score)) {
                            info.score = contact.score;
                        } else {
                            // For other exam types c_score is left unset, and a blank score
                            // becomes "缺考" in both lists.
                            bean.score = "缺考";
                            info.score = "缺考";
                        }
                    }

                    listStrScore.add(bean);
                    listStrScorePublish.add(info);
                }
                String strScore = new com.google.gson.Gson().toJson(listStrScore);
                String strScorePublish = new com.google.gson.Gson()
                        .toJson(listStrScorePublish);
                // The publish button is disabled before the request, so the exam cannot be sent
                // twice from this screen.
                right_mark.setEnabled(false);
                GdnxHttpApi.getInstance().createExam(getApplicationContext(),
                        AppUtil.getUuid(getApplicationContext()), groupId,
                        examType, strTitle, strSubject, examTime,
                        strScorePublish,smsFlag,
                        new PublishScoreHandler(this, this, true, strTitle,
                                strSubject, strScore, listStrScore));
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the contacts and friendList held on the application instance once this page is
        // destroyed.
        XwgcApplication.getInstance().contacts = null;
        XwgcApplication.getInstance().friendList = null;
    }

}
