package com.selvinia.gdnx.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.attend.AttendGetReport;
import com.selvinia.gdnx.ui.attend.AttendMainActivity;
import com.selvinia.gdnx.ui.attend.CommonCalendarActivity;
import com.selvinia.gdnx.ui.attend.SetAttendContactActivity;
import com.selvinia.gdnx.ui.course.CourseDetailActivity;
import com.selvinia.gdnx.ui.course.CourseListActivity;
import com.selvinia.gdnx.ui.honor.HonorAdd;
import com.selvinia.gdnx.ui.notice.HomeWorkPublish;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.notice.bannounce.AnnounceReceiptActivity;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;
import com.selvinia.gdnx.ui.notice.bannounce.WriteAnnounceActivityNew;
import com.selvinia.gdnx.ui.notice.score.EditScoreActivity;
import com.selvinia.gdnx.ui.notice.score.PublishScoreActivity;
import com.selvinia.gdnx.ui.notice.sms.SmsChooseGroup;
import com.selvinia.gdnx.ui.notice.sms.SmsEdit;
import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;
import com.selvinia.gdnx.ui.zbpk.PkKebiaoDetailDialog;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the notice part (homework, announcements, SMS, scores, honours, attendance, courses,
 * timetable), driven as the app drives them. The device is offline, so every request ends in its
 * handler's network-failure branch; the server's replies are fed to the handlers directly.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private static final String ME = "1001";
    private static final String NET_FAILED = "网络连接失败，请检查您的网络设置";

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No traffic leaves the machine: the app sees no network and answers every request itself.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf((android.app.Application) app).grantPermissions("android.permission.READ_PHONE_STATE");
        // A logged-in teacher, stored as the app stores it after login (BaseActivity.saveUserData).
        Clientuser user = new Clientuser();
        user.setCcid(ME);
        user.setUuid("uuid-" + ME);
        user.setMobile("13800000000");
        user.setRoles("[{\"oid\":300,\"orgname\":\"一年级1班\",\"roledetail\":3}]");
        user.save();
        SharePrefrenceUtil.getInstance(app).putString("user_info", new Gson().toJson(user));
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private Intent intent(Class<?> cls) {
        return new Intent(app, cls);
    }

    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void send(Activity activity) {
        ((com.selvinia.gdnx.ui.BaseActivity) activity).right_mark.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the screen's last startActivityForResult as the started screen would. */
    private static Intent answer(Activity activity, Class<?> expected, int resultCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, resultCode, data);
        idle();
        return started;
    }

    /** A screen's own (package-private) reply handler, made as the screen makes it. */
    private static QGHttpHandler<?> handler(String cls, Object... args) throws Exception {
        for (Constructor<?> c : Class.forName(cls).getDeclaredConstructors()) {
            if (c.getParameterCount() == args.length) {
                c.setAccessible(true);
                return (QGHttpHandler<?>) c.newInstance(args);
            }
        }
        throw new AssertionError("no constructor for " + cls);
    }

    /** Delivers a server body the way the HTTP client does. */
    private static void reply(QGHttpHandler<?> handler, String json) {
        handler.onSuccess(200, (Header[]) null, json);
        idle();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    private static Mygroup group(String gid, String name, String type, String members) {
        Mygroup g = new Mygroup();
        g.setGid(gid);
        g.setName(name);
        g.setType(type);
        g.setPid("900");
        g.setMembers(members);
        g.save();
        return g;
    }

    private static Contactinfo contact(String ccid, String name) {
        Contactinfo c = new Contactinfo();
        c.setCcid(ccid);
        c.setName(name);
        c.setType(1);
        c.save();
        return c;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- homework

    @Test
    public void homeworkPublishRefusesEmptyFormSendsFilledFormAndTakesReply() throws Exception {
        HomeWorkPublish activity = start(HomeWorkPublish.class,
                intent(HomeWorkPublish.class).putExtra("notif_key_sort", 2));

        send(activity);
        assertEquals("标题不能为空", toast());

        type(activity, R.id.writtennotification_title_et, "周末作业");
        send(activity);
        assertEquals("请选择班级", toast());

        click(activity, R.id.writtennotification_notification_target_rl);
        ArrayList<Mygroup> chosen = new ArrayList<>(Arrays.asList(group("300", "一年级1班", "3", "[]")));
        answer(activity, SelectGroupNoticeActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("select_group", chosen));
        assertEquals("一年级1班",
                ((TextView) activity.findViewById(R.id.writtennotification_notification_target_tv)).getText().toString());

        send(activity);
        assertEquals("请填写内容", toast());

        type(activity, R.id.writtennotification_content_et, "背诵第三课");
        send(activity);
        // The filled form goes out: offline, the reply handler reports the failure and frees the button.
        assertEquals(NET_FAILED, toast());
        assertTrue(activity.right_mark.isEnabled());

        // The server's answers to the request.
        String cls = "com.selvinia.gdnx.ui.notice.PublishResultHandler";
        reply(handler(cls, activity, activity, false), "{\"status\":-2}");
        assertEquals("您还没有输入作业标题", toast());
        assertFalse(activity.isFinishing());
        reply(handler(cls, activity, activity, false), "{\"status\":1}");
        assertEquals("发送作业成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeworkReceiptListShowsWhoReceipted() throws Exception {
        com.selvinia.gdnx.bean.sql.HomeWorkBean homework = new com.selvinia.gdnx.bean.sql.HomeWorkBean();
        homework.setHid("h1");
        homework.setOid("300");
        homework.setCcid(ME);
        homework.setTitle("周末作业");
        homework.save();
        Activity activity = start(com.selvinia.gdnx.ui.notice.HomeWorkReceiptDetail.class,
                intent(com.selvinia.gdnx.ui.notice.HomeWorkReceiptDetail.class).putExtra("key_homeworkbean", homework));

        reply(handler("com.selvinia.gdnx.ui.notice.ReceiptDetailCallback", activity, activity, false),
                "{\"status\":1,\"total\":2,\"list\":[{\"ccid\":\"201\",\"realname\":\"张三\",\"receipt\":1},"
                        + "{\"ccid\":\"202\",\"realname\":\"李四\",\"receipt\":0}]}");
        ListView list = (ListView) activity.findViewById(R.id.notifreceiptdetail_lv);
        assertEquals(2, list.getAdapter().getCount());
        View row = null;
        for (int i = 0; i < 2; i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (findText(r, "李四") != null) {
                row = r;
            }
        }
        assertNotNull(row);
        assertNotNull(findText(row, "未回执"));
    }

    // ---------------------------------------------------------------- announcements

    @Test
    public void writeAnnounceValidatesChoosesReceiptSendsAndTakesReply() throws Exception {
        WriteAnnounceActivityNew activity = start(WriteAnnounceActivityNew.class, intent(WriteAnnounceActivityNew.class));

        send(activity);
        assertEquals("标题不能为空", toast());
        type(activity, R.id.writtennotification_title_et, "家长会通知");
        send(activity);
        assertEquals("请选择通知对象", toast());

        click(activity, R.id.writtennotification_notification_target_rl);
        ArrayList<Mygroup> chosen = new ArrayList<>(Arrays.asList(group("300", "一年级1班", "3", "[]")));
        answer(activity, SelectGroupNoticeActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("select_group", chosen));
        assertEquals("一年级1班",
                ((TextView) activity.findViewById(R.id.writtennotification_notification_target_tv)).getText().toString());
        send(activity);
        assertEquals("内容不能为空", toast());

        click(activity, R.id.writtennotification_notification_whether_receipt_rl);
        answer(activity, AnnounceReceiptActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("notify_type", 1));
        assertEquals("已阅", ((TextView) activity.findViewById(R.id.receipt_tv)).getText().toString());

        type(activity, R.id.writtennotification_content_et, "周五下午三点");
        send(activity);
        assertEquals(activity.getString(R.string.str_network_failed), toast());
        assertTrue(activity.right_mark.isEnabled());

        String cls = "com.selvinia.gdnx.ui.notice.bannounce.WriteAnnounceSendHandler";
        activity.right_mark.setEnabled(false);
        reply(handler(cls, activity, activity, false), "{\"status\":-3,\"message\":\"无权发送\"}");
        assertEquals("无权发送", toast());
        assertTrue(activity.right_mark.isEnabled());
        assertFalse(activity.isFinishing());
        reply(handler(cls, activity, activity, false), "{\"status\":1}");
        assertEquals("发送通知成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void announceReceiptPollNeedsFilledOptions() throws Exception {
        AnnounceReceiptActivity activity = start(AnnounceReceiptActivity.class,
                intent(AnnounceReceiptActivity.class).putExtra("notify_type", 0).putExtra("poll", (String) null));
        click(activity, R.id.layout_poll_receipt_re);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.layout_poll);
        assertEquals(2, rows.getChildCount());

        send(activity);
        assertEquals("请输入调查项目内容", toast());
        assertFalse(activity.isFinishing());

        ((EditText) rows.getChildAt(0).findViewById(0)).setText("同意");
        ((EditText) rows.getChildAt(1).findViewById(1)).setText("不同意");
        send(activity);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("notify_type", -1));
        assertTrue(result.getStringExtra("poll"), result.getStringExtra("poll").contains("不同意"));
    }

    private BannounceDetailActivityNew openAnnounce() {
        // A club announce sent by someone else: the reader sees the student view with a receipt button.
        return openAnnounce("2002");
    }

    private BannounceDetailActivityNew openAnnounce(String sender) {
        group("300", "书法社", "9", "[]");
        BannounceBean bean = new BannounceBean();
        bean.setBannounce_id("55");
        bean.setOid("300");
        bean.setCcid(sender);
        bean.setTitle("春游安排");
        bean.setContent("<p>周五春游</p>");
        bean.setRealname("李老师");
        bean.setAnnounce_type(1);
        bean.setReceipt_type(1);
        bean.setReceipted(0);
        bean.save();
        return start(BannounceDetailActivityNew.class,
                intent(BannounceDetailActivityNew.class).putExtra("bannounce", bean));
    }

    @Test
    public void announceDetailShowsAndTakesReceipt() throws Exception {
        BannounceDetailActivityNew activity = openAnnounce();
        assertEquals("春游安排", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView receipt = (TextView) activity.findViewById(R.id.receipt);
        assertEquals(View.VISIBLE, receipt.getVisibility());
        assertEquals("回执", receipt.getText().toString());

        receipt.performClick();
        assertEquals(NET_FAILED, toast());

        String cls = "com.selvinia.gdnx.ui.notice.bannounce.ReceiptStatusHandler";
        reply(handler(cls, activity, activity, false), "{\"status\":-9,\"message\":\"回执已关闭\"}");
        assertEquals("回执已关闭", toast());
        assertEquals("回执", receipt.getText().toString());

        reply(handler(cls, activity, activity, false), "{\"status\":1}");
        assertEquals("已回执", receipt.getText().toString());
        assertEquals(1, LitePal.where("bannounce_id=?", "55").find(BannounceBean.class).get(0).getReceipted());
    }

    @Test
    public void announceDetailShowsSenderWhoReceipted() throws Exception {
        BannounceDetailActivityNew activity = openAnnounce(ME);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_threefragment).getVisibility());

        click(activity, R.id.textview_has_receipt);
        com.selvinia.gdnx.ui.notice.bannounce.BannouceNewReceiptFragment receipts = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selvinia.gdnx.ui.notice.bannounce.BannouceNewReceiptFragment) {
                receipts = (com.selvinia.gdnx.ui.notice.bannounce.BannouceNewReceiptFragment) f;
            }
        }
        assertNotNull(receipts);
        assertNotNull(findText(receipts.getView(), "获取失败,点击重试"));

        reply(handler("com.selvinia.gdnx.ui.notice.bannounce.ReceiptDetailHandler2", receipts, activity, false),
                "{\"status\":1,\"list\":[{\"ccid\":\"201\",\"realname\":\"张三\",\"receipt\":1},"
                        + "{\"ccid\":\"202\",\"realname\":\"李四\",\"receipt\":0},{\"ccid\":\"203\",\"realname\":\"王五\",\"receipt\":0}]}");
        assertEquals("已回执(1)", ((TextView) activity.findViewById(R.id.textview_has_receipt)).getText().toString());
        assertEquals("未回执(2)", ((TextView) activity.findViewById(R.id.textview_no_receipt)).getText().toString());
        assertNotNull(findText(receipts.getView(), "张三"));
    }

    @Test
    public void announceDetailClosesWhenServerSaysDeleted() throws Exception {
        BannounceDetailActivityNew activity = openAnnounce();
        reply(handler("com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailLoadHandler", activity, app),
                "{\"status\":-1}");
        assertEquals("这条公告已被删除", toast());
        assertTrue(activity.isFinishing());
        assertEquals(0, LitePal.where("bannounce_id=?", "55").find(BannounceBean.class).size());
    }

    @Test
    public void announceDetailHidesReceiptTabsFromReaderWithoutReceiptRights() throws Exception {
        group("300", "一年级1班", "3", "[]");
        BannounceBean bean = new BannounceBean();
        bean.setBannounce_id("57");
        bean.setOid("300");
        bean.setCcid(ME);
        bean.setTitle("班会");
        bean.setContent("<p>班会</p>");
        bean.setAnnounce_type(1);
        bean.setReceipt_type(1);
        bean.save();
        BannounceDetailActivityNew activity = start(BannounceDetailActivityNew.class,
                intent(BannounceDetailActivityNew.class).putExtra("bannounce", bean));
        // Without the right to see all receipts the comments show in the page's own list, and the
        // comment/receipt tabs (which need their fragments) stay out of reach.
        assertFalse(activity.findViewById(R.id.textview_comment).isShown());
        assertFalse(activity.findViewById(R.id.textview_has_receipt).isShown());
    }

    @Test
    public void announceSubmitStateListShowsWhoSubmitted() throws Exception {
        BannounceBean bean = new BannounceBean();
        bean.setBannounce_id("58");
        bean.setOid("300");
        bean.setCcid(ME);
        bean.setTitle("交作品");
        bean.save();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.selvinia.gdnx.ui.notice.bannounce.AnnounceSubmitStateListActivity.start(host, bean);
        Intent launch = shadowOf(host).getNextStartedActivity();
        Activity activity = start(com.selvinia.gdnx.ui.notice.bannounce.AnnounceSubmitStateListActivity.class, launch);

        reply(handler("com.selvinia.gdnx.ui.notice.bannounce.AnnounceSubmitListHandler", activity, activity, false),
                "{\"status\":1,\"list\":[{\"ccid\":\"201\",\"realname\":\"张三\",\"receipt\":1,\"bannounce_id\":\"58\"}]}");
        assertNotNull(findText(activity.getWindow().getDecorView(), "张三"));
    }

    // ---------------------------------------------------------------- SMS detail, score detail, course enrolment

    @Test
    public void smsDetailShowsSenderTheReceiversFromServer() throws Exception {
        contact("201", "张三");
        com.selvinia.gdnx.bean.sql.SmsBean sms = new com.selvinia.gdnx.bean.sql.SmsBean();
        sms.setSmsid("s1");
        sms.setCcid(ME);
        sms.setContent("明天放假");
        sms.save();
        com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail activity = start(com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail.class,
                intent(com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail.class).putExtra("key_smsid", "s1"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "明天放假"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "送达情况"));

        reply(handler("com.selvinia.gdnx.ui.notice.sms.SmsDetailHandler", activity, activity, false),
                "{\"status\":1,\"item\":{\"sqsid\":\"s1\",\"content\":\"明天放假\",\"total_num\":1,\"sent_num\":1,"
                        + "\"receiver\":[{\"ccid\":\"201\",\"name\":\"张三\",\"status\":1,\"mobile\":\"13900000000\"}]}}");
        waitFor("receiver listed", () -> findText(activity.getWindow().getDecorView(), "张三") != null);
    }

    @Test
    public void scoreDetailShowsOnlyOwnScoreToNonTeacher() throws Exception {
        com.selvinia.gdnx.bean.sql.ScoreBean score = new com.selvinia.gdnx.bean.sql.ScoreBean();
        score.setCcid(ME);
        score.setOid("300");
        score.setTitle("期中考试");
        score.setSubject("数学");
        score.setStrData("[]");
        score.save();
        com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity activity = start(com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity.class,
                intent(com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity.class).putExtra("score", score));
        assertEquals("科目：数学", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());

        reply(handler("com.selvinia.gdnx.ui.notice.score.ScoreDetailHandler", activity, activity),
                "{\"status\":1,\"item\":{\"ccid\":\"" + ME + "\",\"oid\":\"300\",\"title\":\"期中考试\",\"subject\":\"数学\","
                        + "\"data\":[{\"ccid\":\"201\",\"realname\":\"张三\",\"score\":\"95\"},"
                        + "{\"ccid\":\"" + ME + "\",\"realname\":\"李四\",\"score\":\"88\"}]}}");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ListView scores = (ListView) activity.findViewById(R.id.listview_score);
        assertEquals(View.VISIBLE, scores.getVisibility());
        // A user without edit rights (not a teacher) sees only the row of their own account.
        assertEquals(1, scores.getAdapter().getCount());
        assertNotNull(findText(scores.getAdapter().getView(0, null, scores), "李四"));
    }

    @Test
    public void courseDetailEnrolsWhenApplicationIsOpen() throws Exception {
        LessonBean lesson = new LessonBean();
        lesson.setLid("L1");
        lesson.setTitle("书法课");
        lesson.setApply_status(2);
        lesson.setLeft_num(5);
        lesson.setTopoid(900);
        lesson.save();
        CourseDetailActivity activity = start(CourseDetailActivity.class, intent(CourseDetailActivity.class).putExtra("lesson", lesson));
        TextView status = (TextView) activity.findViewById(R.id.status);
        assertEquals("现在报名", status.getText().toString());

        status.performClick();
        assertEquals(NET_FAILED, toast());
        assertTrue(status.isEnabled());

        reply(handler("com.selvinia.gdnx.ui.course.EnrollResponseHandler", activity, activity), "{\"status\":1}");
        assertEquals("报名成功", toast());
        assertEquals("退课", status.getText().toString());
        assertEquals(4, LitePal.where("lid = ?", "L1").find(LessonBean.class).get(0).getLeft_num());
    }

    // ---------------------------------------------------------------- SMS

    @Test
    public void smsEditShowsReceiversAndChoosesAgain() throws Exception {
        contact("201", "张三");
        contact("202", "李四");
        contact("203", "王五");
        SmsEdit activity = start(SmsEdit.class, intent(SmsEdit.class)
                .putExtra(SmsEdit.KEY_SEND_CCIDS, (Serializable) new ArrayList<>(Arrays.asList("201", "202"))));
        TextView names = (TextView) activity.findViewById(R.id.smsedit_receivers_names);
        waitFor("receiver names", () -> names.getText().toString().contains("张三"));
        assertTrue(names.getText().toString(), names.getText().toString().contains("张三"));
        assertTrue(names.getText().toString().contains("李四"));

        send(activity);
        assertEquals("请输入要发送的内容", toast());

        click(activity, R.id.smsedit_add);
        Intent chooser = answer(activity, SmsChooseGroup.class, Activity.RESULT_OK, new Intent()
                .putExtra(SmsEdit.KEY_SEND_CCIDS, (Serializable) new ArrayList<>(Arrays.asList("203"))));
        assertTrue(chooser.getBooleanExtra(SmsEdit.KEY_BOOLEAN, false));
        waitFor("new receiver", () -> names.getText().toString().contains("王五"));
        assertFalse(names.getText().toString().contains("张三"));
    }

    // ---------------------------------------------------------------- scores

    @Test
    public void publishScoreValidatesTakesScoresSendsAndTakesReply() throws Exception {
        Mygroup g = group("300", "一年级1班", "3", "[\"201\"]");
        PublishScoreActivity activity = start(PublishScoreActivity.class, intent(PublishScoreActivity.class).putExtra("group", g));

        send(activity);
        assertEquals("请输入科目", toast());
        type(activity, R.id.edit_sbuject, "数学");
        send(activity);
        assertEquals("请输入考试名称", toast());
        type(activity, R.id.edit_title, "期中考试");
        send(activity);
        assertEquals("请录入班级成员成绩", toast());

        click(activity, R.id.layout_score);
        Contactinfo scored = contact("201", "张三");
        scored.c_score = "95";
        Intent editor = answer(activity, EditScoreActivity.class, Activity.RESULT_OK, new Intent()
                .putExtra("listContactEditScore", (Serializable) new ArrayList<>(Arrays.asList(scored)))
                .putExtra("exam_type", 0));
        assertNotNull(editor.getSerializableExtra("group"));
        assertEquals("已录入班级学生成绩", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());

        send(activity);
        assertEquals(NET_FAILED, toast());
        assertTrue(activity.right_mark.isEnabled());

        String cls = "com.selvinia.gdnx.ui.notice.score.PublishScoreHandler";
        reply(handler(cls, activity, activity, false, "期中考试", "数学", "[]", new ArrayList<>()), "{\"status\":0}");
        assertEquals("发布失败", toast());
        assertFalse(activity.isFinishing());
        reply(handler(cls, activity, activity, false, "期中考试", "数学", "[]", new ArrayList<>()),
                "{\"status\":1,\"id\":\"s9\"}");
        assertEquals("发布成功", toast());
        assertTrue(activity.isFinishing());
        List<com.selvinia.gdnx.bean.sql.ScoreBean> saved = LitePal.findAll(com.selvinia.gdnx.bean.sql.ScoreBean.class);
        assertEquals(1, saved.size());
        assertEquals("期中考试", saved.get(0).getTitle());
    }

    @Test
    public void editScoreListsClassMembersAndReturnsThem() throws Exception {
        contact("201", "张三");
        contact("202", "李四");
        Mygroup g = group("300", "一年级1班", "3", "[\"201\",\"202\"]");
        EditScoreActivity activity = start(EditScoreActivity.class, intent(EditScoreActivity.class).putExtra("group", g));
        waitFor("members loaded", () -> activity.right_mark.getVisibility() == View.VISIBLE);
        assertEquals("确定", activity.right_mark.getText().toString());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        send(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> list = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("listContactEditScore");
        assertEquals(2, list.size());
    }

    // ---------------------------------------------------------------- honours

    @Test
    public void honorAddValidatesChoosesStudentsAndMedalSendsAndTakesReply() throws Exception {
        contact("201", "张三");
        contact("202", "李四");
        HonorAdd activity = start(HonorAdd.class, intent(HonorAdd.class));

        send(activity);
        assertEquals("请输入标题", toast());
        type(activity, R.id.honoradd_title_et, "三好学生");
        send(activity);
        assertEquals("请选择学生", toast());

        click(activity, R.id.honoradd_choose_students_rl);
        Intent chooser = answer(activity, SmsChooseGroup.class, Activity.RESULT_OK, new Intent()
                .putExtra("key_sms_sendccids", (Serializable) new ArrayList<>(Arrays.asList("201", "202")))
                .putExtra(HonorAdd.KEY_GID, "300"));
        assertTrue(chooser.getBooleanExtra(HonorAdd.KEY_FROM_HONORADD, false));
        assertEquals("张三、李四等2人",
                ((TextView) activity.findViewById(R.id.honoradd_haschoosed_students)).getText().toString());

        send(activity);
        assertEquals("请选择勋章", toast());

        click(activity, R.id.honoradd_choose_img_rl);
        android.content.res.TypedArray medals = activity.getResources().obtainTypedArray(R.array.honor_imgs);
        int medal = medals.getResourceId(2, -1);
        medals.recycle();
        answer(activity, com.selvinia.gdnx.ui.honor.HonorImgChoose.class, Activity.RESULT_OK,
                new Intent().putExtra("key_honor_imgid", medal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.honoradd_haschoosed_img).getVisibility());

        send(activity);
        assertEquals(NET_FAILED, toast());

        String cls = "com.selvinia.gdnx.ui.honor.HonorAddHttpHandler";
        reply(handler(cls, activity, activity, false), "{\"status\":-1,\"message\":\"学生不存在\"}");
        assertEquals("学生不存在", toast());
        assertFalse(activity.isFinishing());
        reply(handler(cls, activity, activity, false), "{\"status\":1}");
        assertEquals(activity.getString(R.string.str_honor_publish_success), toast());
        assertTrue(activity.isFinishing());
    }

    // ---------------------------------------------------------------- attendance

    @Test
    public void attendMainNeedsClassTeacherRole() throws Exception {
        android.content.ContentValues noRoles = new android.content.ContentValues();
        noRoles.put("roles", "");
        LitePal.updateAll(Clientuser.class, noRoles, "ccid=?", ME);
        group("300", "一年级1班", "3", "[]");

        AttendMainActivity activity = start(AttendMainActivity.class, intent(AttendMainActivity.class));
        click(activity, R.id.attend_roll_call);
        assertEquals("您不是班主任,暂无权限使用考勤用餐功能", toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The server's role list makes the user the class teacher of group 300.
        reply(handler("com.selvinia.gdnx.ui.attend.AttendMainRoleHandler", activity, app),
                "{\"status\":1,\"total\":1,\"list\":[{\"oid\":300,\"orgname\":\"一年级1班\",\"roledetail\":3}]}");
        click(activity, R.id.attend_roll_call);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SetAttendContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("attend_type", 0));
    }

    @Test
    public void attendGetReportPicksCustomRangeAndSavesReport() throws Exception {
        AttendGetReport activity = start(AttendGetReport.class, intent(AttendGetReport.class));
        assertEquals("一年级1班", ((TextView) activity.findViewById(R.id.tv_class)).getText().toString());

        MaterialSpinner dates = (MaterialSpinner) activity.findViewById(R.id.spinner_date);
        ListView options = dates.getListView();
        options.performItemClick(null, 2, 2);
        idle();
        assertEquals("自定义", dates.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_definedate).getVisibility());

        click(activity, R.id.iv_definedatestart);
        answer(activity, CommonCalendarActivity.class, Activity.RESULT_OK, new Intent().putExtra("key_date", "2099-01-02"));
        assertEquals("2099-01-02", ((TextView) activity.findViewById(R.id.tv_definedatestart)).getText().toString());
        click(activity, R.id.bt_getreport);
        assertEquals("开始时间不能大于结束时间", toast());

        String cls = "com.selvinia.gdnx.ui.attend.AttendReportHandler";
        reply(handler(cls, activity, activity), "{\"status\":0}");
        assertEquals("获取数据失败,请重新尝试", toast());
        assertFalse(activity.isFinishing());

        reply(handler(cls, activity, activity), "{\"status\":1,\"list\":[]}");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, LitePal.findAll(com.selvinia.gdnx.bean.sql.AttendReportBean.class).size());
    }

    // ---------------------------------------------------------------- courses and timetable

    @Test
    public void courseListShowsServerLessonsAndOpensOne() throws Exception {
        CourseListActivity activity = start(CourseListActivity.class, intent(CourseListActivity.class));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                activity.findViewById(R.id.pulltorefreshview)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        String cls = "com.selvinia.gdnx.ui.course.LessonListHandler";
        reply(handler(cls, activity, activity, false, 1),
                "{\"status\":1,\"list\":[{\"_id\":\"L1\",\"title\":\"书法课\",\"pubtime\":1700000000}]}");
        assertEquals(1, LitePal.where("lid = ?", "L1").find(LessonBean.class).size());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("书法课", ((LessonBean) next.getSerializableExtra("lesson")).getTitle());
    }

    @Test
    public void timetableBuildsPanelAndOpensCell() throws Exception {
        Intent launch = new Intent(app, PkKeBiaoActivity.class)
                .putExtra("key_topid", "900").putExtra("key_isteacher", true).putExtra("key_oid", "300");
        PkKeBiaoActivity activity = start(PkKeBiaoActivity.class, launch);

        QGHttpHandler<?> scheduleHandler = null;
        for (int i = 1; i < 10 && scheduleHandler == null; i++) {
            try {
                Class<?> c = Class.forName(PkKeBiaoActivity.class.getName() + "$" + i);
                if (QGHttpHandler.class.isAssignableFrom(c)) {
                    scheduleHandler = handler(c.getName(), activity, activity);
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        assertNotNull(scheduleHandler);
        reply(scheduleHandler, "{\"status\":1,\"ScheduleGetResult\":{\"Key\":{"
                + "\"Schema\":{\"WorkdayArr\":{\"boolean\":[false,true,true,true,true,true]},\"SectionSizeArr\":{\"int\":[0,0,2]}},"
                + "\"LessonCellList\":{\"LessonCell\":[{\"CellKind\":\"SquadLesson\",\"Time\":{\"Day\":1,\"Section\":2,\"SectionsOrder\":1},"
                + "\"Subject\":{\"Name\":\"数学\"},\"Members_Teacher\":{\"BaseData\":{\"Code\":\"" + ME + "\",\"Name\":\"王老师\"}},"
                + "\"Members_Squad\":{\"BaseData\":{\"Code\":\"300\",\"Name\":\"一年级1班\"}}}]}}}}");

        assertEquals("保存", activity.right_mark.getText().toString());
        TextView cell = findText(activity.findViewById(R.id.scrollable_panel), "一年级1班");
        assertNotNull("lesson cell drawn", cell);
        View tapped = cell;
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PkKebiaoDetailDialog.class.getName(), next.getComponent().getClassName());
    }
}
