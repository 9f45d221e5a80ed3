/*
 * Robolectric UI tests that drive the app through Device: start it, log in, tap views by id name
 * or shown text, type, and read toasts and the screen. User logs other accounts into the same
 * backend and posts to it, either to act as the other side of a job or to read back what a screen
 * stored. Each test does its job from a screen and then checks it. The check is a direct call, or
 * polling until a list refreshed by pushes shows the result. Backend state is reset only once per
 * class, so every test adds items and looks at the newest one rather than assuming an empty store.
 */
package com.selvinia.gdnx.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.ui.attend.AttenReportAllDetail;
import com.selvinia.gdnx.ui.attend.AttendMainActivity;
import com.selvinia.gdnx.ui.course.CourseDetailActivity;
import com.selvinia.gdnx.ui.course.CourseListActivity;
import com.selvinia.gdnx.ui.honor.HonorDetail;
import com.selvinia.gdnx.ui.notice.HomeWorkReceiptDetail;
import com.selvinia.gdnx.ui.notice.WrittenHomewokActivity;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;
import com.selvinia.gdnx.ui.notice.new_activity.BannounceActivity;
import com.selvinia.gdnx.ui.notice.new_activity.ExamActivity;
import com.selvinia.gdnx.ui.notice.new_activity.HomeWorkActivity;
import com.selvinia.gdnx.ui.notice.new_activity.HonorActivity;
import com.selvinia.gdnx.ui.notice.new_activity.ShortMessageActivity;
import com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity;
import com.selvinia.gdnx.ui.notice.sms.SmsEdit;
import com.selvinia.gdnx.ui.zbpk.PkCollectionActivity;
import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The jobs of the notice part (announcements, homework, scores, SMS, honours, the notice centre,
 * attendance, courses and the timetable), each from the screen the user opens, the app's own
 * requests reaching the stand-in. What the other side of a job does (a parent's receipt, a
 * teacher's notice) goes to the stand-in as that user's app would send it.
 *
 * Only a type-1 school's all-apps page (示范中学's, not 示范小学's) holds the notice lists, which
 * alone start the publishing of files, polls, homework, scores and honours: 示范中学's teacher
 * does those jobs from that grid, for that school's class (初一一班) and its parents. The other
 * jobs are 示范小学's users', from where they find them: the message page's teacher menu (SMS,
 * text and voice announcements), the index page's notices, the all-apps page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * Login mobiles: Device logins pair each with "123456", while User sends the fixed passwd hash
     * string in its place.
     */
    private static final String TEACHER = "13800000001";
    private static final String PARENT = "13800000011";
    /** 示范中学's teacher (孙老师, class 初一一班) and a parent there (周爸爸, child 周小军). */
    private static final String TYPE_ONE_TEACHER = "13800000003";
    /**
     * This parent's class is addressed as oid "2001" in the receipt, poll and score calls below;
     * TEACHER's class is "1001".
     */
    private static final String TYPE_ONE_PARENT = "13800000015";

    /**
     * Runs once before all tests, not before each one, so notices, receipts and registrations made
     * by one test remain visible to the later tests.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        Device.freshStandIn();
    }

    /** Another user of the stand-in, logged in with its own uuid, calling as its app would. */
    static class User {
        /**
         * Session id returned by Account/doLogin; ask puts it first in every later request.
         */
        final String uuid;

        /** Logged in with the data file's password; more, such as a second account's ccid, as given. */
        User(String mobile, String... more) throws Exception {
            // Parameters go as alternating name/value entries, so every array passed to call has
            // an even length.
            String[] login = {"mobile", mobile, "passwd", "e14fcd72fc01736928c70c08a0328de5"};
            // copyOf pads the login pairs with nulls up to the joined length, and arraycopy then
            // fills that tail with the extra pairs; four login entries plus ("ccid", "30004") give
            // six.
            String[] all = java.util.Arrays.copyOf(login, login.length + more.length);
            System.arraycopy(more, 0, all, login.length, more.length);
            // If the login reply has no uuid, Gson's get returns null and getAsString throws here,
            // so the test fails at login rather than at a later call.
            uuid = call("Account/doLogin", all).get("uuid").getAsString();
        }

        /**
         * Static because the login itself has no uuid yet.
         */
        static JsonObject call(String path, String... params) throws Exception {
            return Device.post("https://api.school.example/" + path, params);
        }

        JsonObject ask(String path, String... params) throws Exception {
            // Two slots are added ahead of the caller's pairs; ask(path, "p", "1") posts uuid,
            // <uuid>, p, 1.
            String[] all = new String[params.length + 2];
            all[0] = "uuid";
            all[1] = uuid;
            System.arraycopy(params, 0, all, 2, params.length);
            return call(path, all);
        }

        /** The id of the newest item of a list call. */
        String newest(String path) throws Exception {
            // Reads the first page of ten and takes entry 0, which relies on the server listing
            // newest first; an empty list throws IndexOutOfBoundsException.
            JsonArray list = ask(path, "p", "1", "pagesize", "10").getAsJsonArray("list");
            return list.get(0).getAsJsonObject().get("_id").getAsString();
        }
    }

    /** The app started, logged in, at the all-apps page. */
    private static Device allApps(String mobile) {
        // Position 7 of the index page's grid opens the all-apps page, which every helper-started
        // test depends on.
        Device d = new Device().start().login(mobile, "123456");
        d.item("index_application_grid", 7);
        return d;
    }

    /** The app started, logged in as the teacher, an item of the message page's title menu tapped. */
    private static Device teacherMenu(String item) {
        // The message page's title-bar "right" button opens the teacher menu; the item is then
        // tapped by its id name or its text.
        Device d = new Device().start().login(TEACHER, "123456");
        d.tap("layout_msg");
        d.tap("right");
        d.tap(item);
        return d;
    }

    /** The app started, logged in, a notice of the index page opened once it is listed. */
    private static Device fromIndex(String mobile, String title) {
        // The index list fills asynchronously after login, so the tap waits until the title is
        // shown.
        Device d = new Device().start().login(mobile, "123456");
        until(d, title);
        d.tap(title);
        return d;
    }

    /** Lets the app run until the screen shows that text (a list that the push stream refreshes). */
    private static void until(Device d, String text) {
        // At most 40 waits of 0.25 s, about 10 s in all; the loop stops as soon as the text
        // appears.
        for (int i = 0; i < 40 && !d.has(text); i++) {
            d.waitFor(0.25);
        }
        // Checked once more after the loop so a timeout fails with the whole screen dump in the
        // message.
        assertTrue(text + " not on the screen:\n" + d.screen(), d.has(text));
    }

    /**
     * Opens the newest notice of a list once the list holds it. The list keeps its place when it
     * fills again, so the newest row may lie above the screen: it is tapped as row 0.
     */
    private static void openNewest(Device d, String title) {
        // Polls like until, because the list refills after the push stream announces the new item.
        for (int i = 0; i < 40 && !newestIs(d, title); i++) {
            d.waitFor(0.25);
        }
        assertTrue(title + " is not the newest:\n" + d.screen(), newestIs(d, title));
        // Taps by adapter position rather than by text, which works even when row 0 is scrolled
        // above the visible area.
        d.item("honorfragment_lv", 0);
    }

    private static boolean newestIs(Device d, String title) {
        // The same list id serves the announcement, homework, score and honour list screens, so
        // one helper covers them all.
        if (!d.has("honorfragment_lv")) {
            return false; // the list isn't back yet
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) d.find("honorfragment_lv");
        if (list.getCount() == 0) {
            return false;
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Row 0 is built afresh from the adapter instead of read off the screen, so its data is
        // checked even when it is off screen; findViewsWithText matches the title as a
        // case-insensitive substring.
        list.getAdapter().getView(0, null, list).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Scrolls a list until the row that shows the text is on the screen, as the user does. */
    private static void scrollTo(Device d, String list, String text) {
        // Cast to ListView for setSelection; each row is inflated through the adapter, and the
        // first row holding the text is scrolled to and laid out by settle.
        android.widget.ListView rows = (android.widget.ListView) d.find(list);
        for (int i = 0; i < rows.getCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            rows.getAdapter().getView(i, null, rows).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                rows.setSelection(i);
                d.settle();
                return;
            }
        }
        // Reached only when no row of the list holds the text.
        throw new AssertionError(text + " is not in " + list + ":\n" + d.screen());
    }

    /** The class group chosen in the group picker that the screen opened. */
    private static void chooseClass(Device d, String name) {
        // The class is picked by its shown name, and btn_ok closes the picker with that choice.
        d.tap(name);
        d.tap("btn_ok");
    }

    // ---------------------------------------------------------------- announcements

    @Test
    public void announcementWithAFileIsSentAndTheTeacherSeesTheParentsReceipt() throws Exception {
        Device d = allApps(TYPE_ONE_TEACHER);
        // Notification grid positions on this page: 0 SMS, 1 announcements, 2 homework, 3 scores,
        // 4 honours.
        d.item("notify_application_grid", 1); // 公告
        assertTrue(d.top() instanceof BannounceActivity);
        d.tap("发布");
        // Sending with an empty title is refused before any other field is checked, so the toast
        // names the title.
        d.tap("right_mark");
        assertEquals("标题不能为空", d.toast());
        d.type("writtennotification_title_et", "家长会通知");
        d.type("writtennotification_content_et", "周五下午三点开家长会");
        d.tap("writtennotification_notification_target_rl");
        chooseClass(d, "初一一班");
        d.tap("writtennotification_notification_whether_receipt_rl");
        // Choosing the plain receipt type and confirming shows its label, which the next assertion
        // reads from receipt_tv.
        d.tap("layout_notify_receipt");
        d.tap("right_mark");
        assertEquals("已阅", ((android.widget.TextView) d.find("receipt_tv")).getText().toString());
        // Item 0 of the attachment grid opens the file picker, and d.pick answers it with the temp
        // file.
        d.item("writtennotification_gridview", 0);
        // The temp name is generated, so the later media check looks for plan.getName() rather
        // than a fixed string.
        File plan = File.createTempFile("plan", ".txt");
        plan.deleteOnExit();
        Files.write(plan.toPath(), "带水和帽子".getBytes(StandardCharsets.UTF_8));
        d.pick(plan);
        d.tap("right_mark");
        assertEquals("发送通知成功", d.toast());

        // the parent's app lists it with its file and sends the receipt
        User parent = new User(TYPE_ONE_PARENT);
        // The parent's newest announcement, read straight from the backend as that parent's app
        // would fetch it.
        JsonObject item = parent.ask("Bannounce2/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("家长会通知", item.get("title").getAsString());
        assertTrue(item.get("media").getAsString(), item.get("media").getAsString().contains(plan.getName()));
        String id = item.get("_id").getAsString();
        // Status 1 means the receipt was stored; the second identical call below returns -4.
        assertEquals(1, parent.ask("bannounce2/set_receipt", "oid", "2001", "id", id, "receipt", "1").get("status").getAsInt());
        assertEquals("a second receipt is refused as given already", -4,
                parent.ask("bannounce2/set_receipt", "oid", "2001", "id", id, "receipt", "1").get("status").getAsInt());

        // Back on the teacher's device: the class has two parents, so one receipt gives a count of
        // one receipted and one not.
        openNewest(d, "家长会通知");
        assertTrue(d.top() instanceof BannounceDetailActivityNew);
        assertTrue(d.screen(), d.has("已回执(1)"));
        assertTrue(d.has("未回执(1)"));
        // The receipted tab lists the parent who just answered.
        d.tap("textview_has_receipt");
        assertTrue(d.screen(), d.has("周爸爸"));
    }

    @Test
    public void aVoiceAnnouncementIsRecordedAndSentFromTheTeacherMenu() throws Exception {
        Device d = teacherMenu("layout_voice_notification");
        // The first tap only brings up the microphone permission, so recording starts on the
        // second tap and stops on the progress-bar tap after 1.5 s.
        d.tap("writtenvoicenotif_centerimage_iv"); // the microphone permission is asked for first
        d.tap("writtenvoicenotif_centerimage_iv");
        d.waitFor(1.5);
        d.tap("writtenvoicenotif_roundprogressbar");
        // The receipt switch starts on, so this single tap turns it off, which is why receipt_type
        // must come back 0.
        d.tap("writtenvoicenotif_whether_receipt_rl"); // on by default: now off
        d.tap("writtenvoicenotif_target_rl");
        chooseClass(d, "一年级一班");
        d.tap("right_mark");
        assertEquals("发送通知成功", d.toast());

        JsonObject item = new User(PARENT).ask("Bannounce2/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Voice announcements come back as type 2, whereas the text announcements created through
        // the API in this class use type 1.
        assertEquals(2, item.get("announce_type").getAsInt());
        assertEquals(item.toString(), 0, item.get("receipt_type").getAsInt());
        // The recording is attached as an .amr media entry.
        assertTrue(item.toString(), item.getAsJsonArray("medias").get(0).getAsJsonObject()
                .get("media").getAsString().endsWith(".amr"));
    }

    @Test
    public void theParentReadsAnAnnouncementAndReceiptsIt() throws Exception {
        User teacher = new User(TEACHER);
        // Created through the API with receipt_type 1, so the parent's detail page offers the
        // receipt button.
        teacher.ask("Bannounce2/create", "oids", "[\"1001\"]", "title", "春游安排", "content", "周五春游",
                "announce_type", "1", "receipt_type", "1", "medias", "[]");
        Device d = fromIndex(PARENT, "春游安排");
        assertTrue(d.top() instanceof BannounceDetailActivityNew);
        d.tap("回执");
        // The button's label switches to 已回执 once the receipt call succeeds.
        assertEquals("已回执", ((android.widget.TextView) d.find("receipt")).getText().toString());
        d.back();
        assertTrue("an opened notice stays on the index: " + d.screen(), d.has("春游安排"));
        d.tap("layout_msg");
        d.tap("right");
        // Without a publisher role the message page's menu has no item for sending notices.
        assertFalse("a parent publishes nothing", d.has("发通知"));

        // The teacher's newest listed announcement is the one created above, since nothing else
        // has been created since.
        JsonArray receipts = teacher.ask("Bannounce2/get_receiptlist", "oid", "1001",
                "id", teacher.newest("Bannounce2/get_list_byccid")).getAsJsonArray("list");
        // Both parents of class 1001 are listed whether they receipted or not.
        assertEquals(receipts.toString(), 2, receipts.size());
        for (JsonElement r : receipts) {
            JsonObject row = r.getAsJsonObject();
            // Only the row of the parent who tapped the receipt button reads 1; every other row
            // reads 0.
            assertEquals(row.toString(), row.get("realname").getAsString().equals("张妈妈") ? 1 : 0,
                    row.get("receipt").getAsInt());
        }
    }

    @Test
    public void theTeacherDeletesASentNoticeAndItLeavesHerIndex() throws Exception {
        User teacher = new User(TEACHER);
        // Two notices are created so the check can show that deleting one removes only that one
        // from the index.
        for (String title : new String[] {"义卖活动", "书法比赛"}) {
            teacher.ask("Bannounce2/create", "oids", "[\"1001\"]", "title", title, "content", "周五",
                    "announce_type", "1", "receipt_type", "0", "medias", "[]");
        }
        Device d = fromIndex(TEACHER, "义卖活动");
        // The detail page's right button opens a menu whose 删除 asks for confirmation before the
        // call is made.
        d.tap("right");
        d.tap("删除");
        d.tap("确定");
        assertEquals("删除成功", d.toast());
        assertFalse(d.screen(), d.has("义卖活动"));
        assertTrue(d.has("书法比赛"));
    }

    @Test
    public void aPollIsAnsweredByTheParentAndListedForTheTeacher() throws Exception {
        Device d = allApps(TYPE_ONE_TEACHER);
        d.item("notify_application_grid", 1); // 公告
        assertTrue(d.top() instanceof BannounceActivity);
        d.tap("发布");
        d.type("writtennotification_title_et", "校服尺码调查");
        d.type("writtennotification_content_et", "请选择尺码");
        d.tap("writtennotification_notification_target_rl");
        chooseClass(d, "初一一班");
        d.tap("writtennotification_notification_whether_receipt_rl");
        // Selecting the poll receipt type asks for options, so sending with none yet is refused
        // with the next toast.
        d.tap("layout_poll_receipt_re");
        d.tap("right_mark");
        assertEquals("请输入调查项目内容", d.toast());
        d.type("#1", "120"); // the option fields have no id name
        d.type("#2", "130");
        // Once the options are filled, confirming returns to the form, which now shows the poll
        // row, and the second right_mark sends it.
        d.tap("right_mark");
        assertTrue(d.has("调查选项"));
        d.tap("right_mark");
        assertEquals("发送通知成功", d.toast());

        User parent = new User(TYPE_ONE_PARENT);
        JsonObject item = parent.ask("Bannounce2/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("校服尺码调查", item.get("title").getAsString());
        // One poll entry per option typed.
        assertEquals(2, item.getAsJsonArray("poll").size());
        // The parent answers with option B plus free text; get_myinfo then returns that option for
        // the same id and module.
        parent.ask("Bpoll/create", "oid", "2001", "id", item.get("_id").getAsString(), "module_type", "announce",
                "option", "B", "content", "偏瘦");
        assertEquals("B", parent.ask("Bpoll/get_myinfo", "oid", "2001", "id", item.get("_id").getAsString(),
                "module_type", "announce").getAsJsonObject("item").get("option").getAsString());

        openNewest(d, "校服尺码调查");
        // The receipted tab of a poll lists whoever answered it.
        d.tap("textview_has_receipt");
        assertTrue(d.screen(), d.has("周爸爸"));
    }

    // ---------------------------------------------------------------- homework

    @Test
    public void homeworkIsPublishedReceiptedAndItsReceiptsShown() throws Exception {
        Device d = allApps(TYPE_ONE_TEACHER);
        d.item("notify_application_grid", 2); // 作业
        assertTrue(d.top() instanceof HomeWorkActivity);
        d.tap("发布");
        d.type("writtennotification_title_et", "周末作业");
        // Here the missing class is refused first, because the title is already filled.
        d.tap("right_mark");
        assertEquals("请选择班级", d.toast());
        d.tap("writtennotification_notification_target_rl");
        chooseClass(d, "初一一班");
        d.type("writtennotification_content_et", "背诵第三课");
        // Toggles the receipt switch so the detail shows receipted and unreceipted parents.
        d.tap("writtennotification_whether_receipt_iv");
        d.tap("right_mark");
        assertEquals("发送作业成功", d.toast());

        User parent = new User(TYPE_ONE_PARENT);
        JsonObject item = parent.ask("Bhomework/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("周末作业", item.get("title").getAsString());
        // The parent's receipt is stored through the API before the teacher opens the receipts.
        assertEquals(1, parent.ask("Bhomework/set_receipt", "oid", "2001", "id", item.get("_id").getAsString(),
                "receipt", "1").get("status").getAsInt());

        openNewest(d, "周末作业");
        d.tap("回执详情");
        assertTrue(d.top() instanceof HomeWorkReceiptDetail);
        // One parent of the class has receipted and the other has not, so both states show.
        assertTrue(d.screen(), d.has("周爸爸") && d.has("已回执") && d.has("吴妈妈") && d.has("未回执"));
    }

    @Test
    public void theParentOpensHomeworkReceiptsAndCommentsOnIt() throws Exception {
        new User(TEACHER).ask("Bhomework/create", "oid", "1001", "title", "口算练习", "content", "第五页",
                "homework_type", "1", "receipt_type", "1", "medias", "");
        Device d = fromIndex(PARENT, "口算练习");
        // Receipting switches the label first; the comment sent afterwards appears on the same
        // page.
        d.tap("回执");
        assertTrue(d.has("已回执"));
        d.type("etComment", "已完成");
        d.tap("send");
        assertEquals("发送成功", d.toast());
        assertTrue(d.screen(), d.has("已完成"));
    }

    @Test
    public void homeworkOfTheTeacherMenuIsNotSentOnceTheClassPickerIsCancelled() throws Exception {
        Device d = teacherMenu("发作业");
        d.type("writtennotification_title_et", "抄写生字");
        d.type("writtennotification_content_et", "两遍");
        d.tap("writtennotification_notification_target_rl");
        chooseClass(d, "一年级一班");
        // Reopening the picker and backing out clears the earlier choice, so sending is refused
        // and the screen stays open.
        d.tap("writtennotification_notification_target_rl");
        d.back(); // the picker cancelled: no class shows any more
        d.tap("right_mark");
        assertEquals("请选择通知对象", d.toast());
        assertTrue(d.screen(), d.top() instanceof WrittenHomewokActivity);
    }

    @Test
    public void aPictureTakenOffTheHomeworkIsNotSentWithIt() throws Exception {
        Device d = teacherMenu("发作业");
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            // Each picture goes into the media store, where the app's own gallery lists it for
            // choosing.
            d.pick(picture(color)); // into the media store, where the app's gallery finds it
        }
        d.item("writtennotification_gridview", 0); // the add tile
        // Gallery rows 1 to 3 are the three pictures, because row 0 is a date header.
        for (int row = 1; row <= 3; row++) { // row 0 is the day's header
            d.tap("sgvPhotoList " + row + " layout_check");
        }
        d.tap("right_mark");
        // Waits for the gallery to close and the grid to show the chosen pictures.
        d.waitFor(2);
        // Long-tapping the first picture removes it, leaving two pictures plus the add tile, which
        // makes the count of 3.
        d.longTap("writtennotification_gridview 0 item_imgadapter_iv");
        assertEquals(d.screen(), 3, ((android.widget.AdapterView<?>) d.find("writtennotification_gridview")).getCount());
        d.type("writtennotification_title_et", "描红练习");
        d.type("writtennotification_content_et", "一页");
        d.tap("writtennotification_notification_target_rl");
        chooseClass(d, "一年级一班");
        d.tap("right_mark");
        d.waitFor(3);
        assertEquals("发送作业成功", d.toast());
        // the sender's app keeps what the push stream names, as the receivers' do
        for (int i = 0; i < 40 && LitePal.where("title=?", "描红练习").count(NotifBean.class) == 0; i++) {
            d.waitFor(0.25);
        }
        NotifBean sent = LitePal.where("title=?", "描红练习").findFirst(NotifBean.class);
        // attachs is a JSON array text; exactly two entries must remain, each an object whose
        // media is an uploaded http address.
        JsonArray attachs = com.google.gson.JsonParser.parseString(sent.getAttachs()).getAsJsonArray();
        assertEquals(sent.getAttachs(), 2, attachs.size());
        for (JsonElement a : attachs) { // each picture as its uploaded address, not a null
            assertTrue(sent.getAttachs(), a.isJsonObject() && a.getAsJsonObject().get("media").getAsString().startsWith("http"));
        }
    }

    private static File picture(int color) throws Exception {
        // A small single-colour bitmap, so each colour yields a distinct file; PNG is lossless, so
        // the quality value of 100 is ignored.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        File f = File.createTempFile("picture", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // ---------------------------------------------------------------- exam scores

    @Test
    public void scoresArePublishedAndTheParentSeesOnlyTheOwn() throws Exception {
        Device d = allApps(TYPE_ONE_TEACHER);
        d.item("notify_application_grid", 3); // 成绩
        assertTrue(d.top() instanceof ExamActivity);
        d.tap("发布");
        // The class is chosen by tapping its name, and sending then stops first at the missing
        // subject.
        d.tap("初一一班");
        d.tap("right_mark");
        assertEquals("请输入科目", d.toast());
        d.type("edit_sbuject", "数学");
        d.type("edit_title", "期中考试");
        // Opens the class's student list for scores; row 3 is the only one given a score, so the
        // others show as absent.
        d.tap("layout_score");
        d.type("listview_contact 3 score", "95"); // 周小军's row
        d.tap("right_mark");
        // Confirming the scores returns to the form, which now marks them entered; the second
        // right_mark publishes.
        assertTrue(d.has("已录入班级学生成绩"));
        d.tap("right_mark");
        assertEquals("发布成功", d.toast());
        openNewest(d, "期中考试");
        assertTrue(d.top() instanceof ScoreDetailActivity);
        assertTrue(d.screen(), d.has("缺考"));
        // The scored row can lie below the visible rows, so the list is scrolled to it before the
        // score is checked.
        scrollTo(d, "listview_score", "周小军");
        assertTrue(d.screen(), d.has("95分"));

        User parent = new User(TYPE_ONE_PARENT);
        JsonObject mine = parent.ask("Bexam/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("期中考试", mine.get("title").getAsString());
        // The parent's list entry carries only the own child's score.
        assertEquals("95分", mine.get("scoreselfasstudent").getAsString());
        JsonArray rows = parent.ask("Bexam/get_info", "oid", "2001", "id", mine.get("_id").getAsString())
                .getAsJsonObject("item").getAsJsonArray("data");
        // get_info returns a single data row for a parent, not the whole class.
        assertEquals(rows.toString(), 1, rows.size());
    }

    @Test
    public void theParentSeesTheChildsScore() throws Exception {
        // Two scores are posted for two ccids; the parent's child is the first, so only 88 may
        // show.
        new User(TEACHER).ask("Bexam/create", "oid", "1001", "title", "单元测验", "subject", "语文", "exam_type", "0",
                "data", "[{\"ccid\":\"40001\",\"score\":\"88\"},{\"ccid\":\"40002\",\"score\":\"91\"}]");
        Device d = fromIndex(PARENT, "单元测验");
        assertTrue(d.top() instanceof ScoreDetailActivity);
        assertTrue(d.screen(), d.has("张小明") && d.has("88分"));
        assertFalse("another pupil's score stays hidden", d.has("91分"));
    }

    // ---------------------------------------------------------------- SMS

    @Test
    public void anSmsGoesToTheChosenGroupAndItsDetailListsTheReceivers() throws Exception {
        Device d = teacherMenu("发短信");
        // Sending is disabled until a group is chosen.
        assertFalse(d.find("right_mark").isEnabled());
        // Group 0 is opened and everyone in it is selected; the first confirm shows the group as
        // fully selected, and the second moves on to the editor.
        d.item("smschoosegroup_lv", 0);
        d.tap("全选");
        d.tap("right_mark");
        assertTrue(d.screen(), d.has("已全选"));
        d.tap("right_mark");
        assertTrue(d.top() instanceof SmsEdit);
        // The receivers line is accepted in either its shortened form with a count or as all four
        // names.
        assertTrue(d.screen(), d.has("张妈妈、张小明、赵爸爸等共4位联系人") || d.has("张妈妈、张小明、赵爸爸、赵小红"));
        d.type("smsedit_et", "明天下午放假半天");
        d.tap("right_mark");
        // right_mark only asks for confirmation; the dialog's 发送 performs the send.
        d.tap("发送");
        assertEquals("发送成功", d.toast());

        User parent = new User(PARENT);
        JsonObject sms = parent.ask("Bsms/get_list_byccid", "p", "1", "pagesize", "10")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("明天下午放假半天", sms.get("content").getAsString());
        // The detail is looked up by sqsid, not _id, and its total_num counts all four receivers.
        assertEquals(4, parent.ask("Bsms/get_info", "id", sms.get("sqsid").getAsString())
                .getAsJsonObject("item").get("total_num").getAsInt());
        // With an empty receiver array the backend refuses with status -11.
        assertEquals("no receivers, nothing sent", -11,
                parent.ask("Bsms/create_byccid", "data", "[]", "content", "x").get("status").getAsInt());
    }

    @Test
    public void anSmsThatComesWhileTheListIsEmptyShowsInIt() throws Exception {
        Device d = allApps(TYPE_ONE_PARENT);
        d.item("notify_application_grid", 0); // 短信
        assertTrue(d.top() instanceof ShortMessageActivity);
        // The list must first show its empty state, so the SMS that follows has to arrive by push
        // into a list that was empty.
        until(d, "暂无数据");
        // Sent to a single ccid of class 2001; the parent's open list must then show it without
        // being reopened.
        new User(TYPE_ONE_TEACHER).ask("Bsms/create_byccid", "data", "[{\"oid\":\"2001\",\"ccids\":[\"30005\"]}]",
                "content", "周五穿校服");
        until(d, "周五穿校服");
    }

    // ---------------------------------------------------------------- honours

    @Test
    public void anHonourIsAddedListedAndShown() throws Exception {
        Device d = allApps(TYPE_ONE_TEACHER);
        d.item("notify_application_grid", 4); // 光荣榜
        assertTrue(d.top() instanceof HonorActivity);
        d.tap("发布");
        d.type("honoradd_title_et", "三好学生");
        d.tap("honoradd_choose_students_rl");
        // Group 0 is taken as the students; confirming the choice and pressing btnNext return to
        // the form.
        d.item("smschoosegroup_lv", 0);
        d.tap("right_mark");
        d.tap("btnNext");
        // Sending without a medal is refused; after one is picked, the next right_mark sends the
        // honour.
        d.tap("right_mark");
        assertEquals("请选择勋章", d.toast());
        d.tap("honoradd_choose_img_rl");
        d.tap("item_honorimgchoose_iv");
        d.tap("right_mark");
        // the push stream lets the list fetch itself again
        openNewest(d, "三好学生");
        assertTrue(d.top() instanceof HonorDetail);
        // The detail names the chosen group's members together with their class.
        assertTrue(d.screen(), d.has("吴妈妈、吴小芳、周爸爸、周小军") && d.has("初一一班"));
    }

    // ---------------------------------------------------------------- the notice centre

    @Test
    public void theNoticeCentreListsWhatReachedTheParent() throws Exception {
        User teacher = new User(TEACHER);
        teacher.ask("Bannounce2/create", "oids", "[\"1001\"]", "title", "运动会", "content", "下周三",
                "announce_type", "1", "receipt_type", "0", "medias", "[]");
        teacher.ask("Bhomework/create", "oid", "1001", "title", "读书笔记", "content", "一篇",
                "homework_type", "1", "receipt_type", "0", "medias", "");
        // Sent to a single other contact of class 1001, so this parent must not see it.
        teacher.ask("Bsms/create_byccid", "data", "[{\"oid\":\"1001\",\"ccids\":[\"30002\"]}]", "content", "赵小红请假");
        // 发作业 of the teacher menu (the older notification calls): the app keeps what it receives
        teacher.ask("Notification/addNotification", "gid", "[\"1001\"]", "title", "抄写生字", "content", "两遍", "sort", "2");
        Device d = new Device().start().login(PARENT, "123456");
        // Both the announcement and the homework show on the index right after login.
        assertTrue(d.screen(), d.has("运动会") && d.has("读书笔记"));
        for (int i = 0; i < 40 && LitePal.where("title=?", "抄写生字").count(NotifBean.class) == 0; i++) {
            d.waitFor(0.25);
        }
        // Exactly one row is required, so a notice that is both fetched and pushed must not be
        // stored twice.
        assertEquals(1, LitePal.where("title=?", "抄写生字").count(NotifBean.class));
        assertFalse("an SMS to another parent of the class", d.has("赵小红请假"));
        // An account outside class 1001 must not get the announcement in its activity list.
        assertFalse("a notice of another class", new User("13800000013")
                .ask("Bactivity/get_list_byccid", "act_type", "app", "p", "1", "pagesize", "10")
                .toString().contains("运动会"));
    }

    @Test
    public void theIndexNoticesKeepTheirRowsAfterTheNoticeCentre() throws Exception {
        User teacher = new User(TEACHER);
        // Eleven notices exceed one page of ten, which sets up the row-count check after the
        // notice centre.
        for (int i = 1; i <= 11; i++) {
            teacher.ask("Bannounce2/create", "oids", "[\"1001\"]", "title", "通知" + i, "content", "x",
                    "announce_type", "1", "receipt_type", "0", "medias", "[]");
        }
        Device d = new Device().start().login(PARENT, "123456");
        // Visiting the notice centre and coming back must not change how many rows the index
        // keeps.
        d.tap("more_notify");
        d.back();
        // a new notice comes through the push stream, and the list reads the store again
        teacher.ask("Bannounce2/create", "oids", "[\"1001\"]", "title", "通知12", "content", "x",
                "announce_type", "1", "receipt_type", "0", "medias", "[]");
        // The twelfth notice arrives through the push stream, yet the list still holds one page of
        // ten rows.
        until(d, "通知12");
        assertEquals(10, ((android.widget.AdapterView<?>) d.find("list_view")).getCount());
    }

    // ---------------------------------------------------------------- attendance

    /** The attendance page, opened from the school's apps. */
    private static void attendance(Device d) {
        // Position 1 of the school grid opens attendance.
        d.item("school_application_grid", 1);
        assertTrue(d.top() instanceof AttendMainActivity);
    }

    @Test
    public void aRollCallIsSubmittedAndReported() throws Exception {
        Device d = allApps(TEACHER);
        attendance(d);
        d.tap("attend_roll_call");
        // the class's type-1 contacts: its pupils and their parents (张小明 in row 1)
        d.tap("listview_contact 1 rdSick");
        d.tap("right_mark");
        assertEquals("提交成功,共1人", d.toast());

        d.tap("attend_report");
        // The report screen's right_mark and bt_getreport fetch the report, and its row 0 opens
        // the detail.
        d.tap("right_mark");
        d.tap("bt_getreport");
        d.item("lv_report", 0);
        assertTrue(d.top() instanceof AttenReportAllDetail);
        assertEquals("1  人", ((android.widget.TextView) d.find("tv_noam_total")).getText().toString());
        // The one sick mark counts as 1.0 day of absence.
        assertTrue(d.screen(), d.has("缺勤  1.0  天"));
    }

    @Test
    public void aMealSettingIsSavedAndShownAgain() throws Exception {
        Device d = allApps(TEACHER);
        attendance(d);
        d.tap("meal_set");
        // The pupil's row may lie below the visible rows, so the list is scrolled to it before the
        // tap.
        scrollTo(d, "listview_contact", "张小明");
        d.tap("张小明");
        d.tap("is_home_lunch");
        d.tap("right_mark");
        // Confirming returns with the row marked as preset, and the second right_mark saves it to
        // the server.
        assertTrue(d.has("已预设置"));
        d.tap("right_mark");
        assertEquals("保存成功", d.toast());
        d.tap("meal_set");
        // Reopening must show the saved setting, read back rather than kept on the screen.
        assertTrue(d.screen(), d.has("已预设置"));
    }

    @Test
    public void mealTypesAreTickedAndKeptWhenOpenedAgain() throws Exception {
        Device d = allApps(TEACHER);
        attendance(d);
        d.tap("meal_type_set");
        d.tap("listview_contact 1 rdSpecial"); // 张小明
        d.tap("listview_contact 3 rdSpecial"); // 赵小红
        // A second tap on row 1 unticks it, so only row 3 stays ticked.
        d.tap("listview_contact 1 rdSpecial");
        // Leaving with back and reopening must keep exactly these ticks; the screen dump marks a
        // ticked box as [x].
        d.back();
        d.tap("meal_type_set");
        assertTrue(d.screen(), d.screen().contains("赵小红 | [rdSpecial] [x]"));
        assertFalse(d.screen().contains("张小明 | [rdSpecial] [x]"));
    }

    // ---------------------------------------------------------------- courses and the timetable

    @Test
    public void aCourseIsChosenAndLeftAgain() throws Exception {
        Device d = allApps(PARENT);
        d.item("notify_application_grid", 4); // 选课
        assertTrue(d.top() instanceof CourseListActivity);
        d.tap("书法课");
        assertTrue(d.top() instanceof CourseDetailActivity);
        // The course shows 20 free places before registration.
        assertTrue(d.has("剩余名额 20人"));
        d.tap("现在报名");
        assertEquals("报名成功", d.toast());
        assertTrue(d.has("退课"));
        // The backend records the registration for course id 1 under topoid 100.
        assertEquals(1, new User(PARENT).ask("Blesson/get_info", "topoid", "100", "id", "1")
                .getAsJsonObject("item").get("is_register").getAsInt());
        // Withdrawing switches the button back to registration.
        d.tap("退课");
        assertTrue(d.screen(), d.has("现在报名"));
    }

    @Test
    public void theCoursesAreListedOnceWhenOpenedAgain() throws Exception {
        Device d = allApps(PARENT);
        d.item("notify_application_grid", 4); // 选课
        // Opening, leaving and opening again must not append a second copy of the list.
        d.back();
        d.item("notify_application_grid", 4);
        assertTrue(d.top() instanceof CourseListActivity);
        // the list's header row and 书法课
        assertEquals(d.screen(), 2, ((android.widget.AdapterView<?>) d.find("list")).getCount());
    }

    /**
     * The timetable and the subject options open only from the all-apps page of an account of a
     * special type ("30"), 王妈妈 (the teacher's second account), whose index page is the drive's
     * grid: its 更多 opens the all-apps page.
     */
    @Test
    public void theTimetableIsDrawnAndThreeOptionsAreChosen() throws Exception {
        // The second account is switched to from the message tab's notice page, and the index then
        // shows its own grid, whose 更多 opens the all-apps page.
        Device d = new Device().start().login(TEACHER, "123456");
        d.tap("微聊");
        d.tap("通知");
        d.tap("切换账号");
        d.item("multiuser_lv", 1); // 王妈妈
        d.back();
        d.tap("更多");
        // For this account, position 8 is the timetable and position 4 opens the subject choice
        // instead of the course list.
        d.item("notify_application_grid", 8); // the timetable, for her
        assertTrue(d.top() instanceof PkKeBiaoActivity);
        assertTrue(d.screen(), d.has("王妈妈的课表") && d.has("数学") && d.has("上午")); // her class's 一年级二班

        d.back();
        d.item("notify_application_grid", 4); // 选课
        assertTrue(d.top() instanceof PkCollectionActivity);
        d.tap("物理");
        d.tap("化学");
        d.tap("right_mark");
        // Submitting two subjects is refused with a prompt for three; back dismisses it, and a
        // third subject is added.
        assertTrue(d.screen(), d.has("请选择3门选修课"));
        d.back();
        d.tap("政治");
        d.tap("right_mark");
        assertTrue(d.screen(), d.has("提交成功"));
        // Logs in with the extra ccid pair so the query is answered for the second account.
        JsonObject item = new User(TEACHER, "ccid", "30004") // 王妈妈
                .ask("Bpk/get_register_option", "topoid", "100").getAsJsonObject("item");
        // The three counts for the chosen subjects sum to 3 and the other three to 0, so only the
        // picked options were registered.
        assertEquals(item.toString(), 3, item.get("wl").getAsInt() + item.get("hx").getAsInt() + item.get("sx").getAsInt());
        assertEquals(0, item.get("sw").getAsInt() + item.get("ls").getAsInt() + item.get("dl").getAsInt());
    }
}
