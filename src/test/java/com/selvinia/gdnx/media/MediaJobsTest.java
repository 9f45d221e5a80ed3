/*
 * Runs the media features end to end through Device, which starts the app, logs in and then taps,
 * types and reads views by id or by visible text. The server-backed tests wait for background
 * uploads and downloads by polling the screen through waitUntil. The later tests build a single
 * activity directly with Robolectric and drive it through the main looper with their own waitFor.
 * Every test writes its input files into the per-test TemporaryFolder. The server state is
 * prepared once for the class, and the FileExplorerHelper singleton's selection is shared, so the
 * local-file tests clear it first.
 */
package com.selvinia.gdnx.media;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.ui.blog.BlogDetail;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.ui.compaign.CompainMainActivity;
import com.selvinia.gdnx.ui.compaign.CompainWorkDetailActivity;
import com.selvinia.gdnx.ui.file.FileDetailActivity;
import com.selvinia.gdnx.ui.file.UploadFileActivity;
import com.selvinia.gdnx.ui.fileexplorer.FileEntry;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.fileexplorer.LocaleFileGallery;
import com.selvinia.gdnx.ui.fileexplorer.LocaleMediaFileBrowser;
import com.selvinia.gdnx.ui.fileexplorer.TFileViewer;
import com.selvinia.gdnx.ui.pan.PanFileDetailActivity;
import com.selvinia.gdnx.ui.pan.PanListNewActivity;
import com.selvinia.gdnx.ui.photo.ClassPhotoListActivity;
import com.selvinia.gdnx.ui.photo.photofilter.PhotoEditActivity;
import com.selvinia.gdnx.ui.photo.photofilter.PhotoProcessing;
import com.selvinia.gdnx.ui.vote.PxObjectActivity;
import com.selvinia.gdnx.ui.vote.PxWorkDetail;
import com.selvinia.gdnx.ui.widget.HorizontalListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The media part's jobs from the program's start, as users of the data file: albums and class
 * photos, videos, the cloud drive, files, campaigns, votes and blogs; the app's own requests and
 * uploads reach the server stand-in, and what was uploaded is served back. Then the screens that
 * no request serves: the local file browser, the device's gallery and the photo filter.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so files written here
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This runs once for the whole class, not before each test, so later tests see whatever the
     * earlier tests created on the server side.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        Device.freshStandIn();
    }

    // ---------------------------------------------------------------- helpers

    private static Device parent() {
        // Each call builds a new Device, starts the app and logs in as the parent account; tests
        // never share a Device.
        return new Device().start().login("13800000011", "123456");
    }

    /**
     * This is the same as parent() but logs in as the teacher account, which the album, drive and
     * file tests need for creating content.
     */
    private static Device teacher() {
        return new Device().start().login("13800000001", "123456");
    }

    /** Lets the app run until the condition holds (uploads and downloads run on their own threads). */
    private static void waitUntil(Device d, BooleanSupplier done) {
        // The loop polls at most 50 times and lets the device run d.waitFor(0.2) between checks,
        // so it stops as soon as the condition holds.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            d.waitFor(0.2);
        }
        // The failure message is the device's screen dump, which shows where the app stood when
        // the condition never came true.
        assertTrue(d.screen(), done.getAsBoolean());
    }

    private static String text(Device d, String id) {
        // This throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) d.find(id)).getText().toString();
    }

    private File writePng(File dir, String name, int color) throws Exception {
        // The bitmap is 40 by 30 and filled with one colour; the album test later checks the width
        // of 40 on the image the server returns.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private File writeFile(File dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is all zero bytes of the given length; a size of 0 gives an empty file,
            // which the file browser refuses to select.
            out.write(new byte[size]);
        }
        return f;
    }

    // ---------------------------------------------------------------- albums and photos

    @Test
    public void teacherCreatesAnAlbumUploadsAPhotoCommentsCollectsAndEdits() throws Exception {
        File photo = writePng(tmp.newFolder("DCIM"), "race.png", Color.RED);
        Device d = teacher();
        d.tap("班级相册");
        // The first tap opens the create-album form and the second submits it empty, which must be
        // rejected with the name prompt.
        d.tap("right_mark");
        d.tap("right_mark");
        assertEquals("请输入相册名称", d.toast());
        d.type("edit_name", "运动会");
        d.type("edit_desc", "秋季运动会照片");
        d.tap("layout_class");
        d.tap("一年级一班");
        d.tap("right_mark");
        assertTrue(d.has("运动会"));

        // the photo is on the device: the app's own gallery lists it
        d.pick(photo);
        d.item("listview_class_photo", 0);
        d.tap("layout_add_photo");
        d.item("photo_gridview", 0);
        d.tap("layout_check");
        d.tap("right_mark");
        d.type("photo_content_et", "赛跑");
        d.tap("right_mark");
        // Both conditions are needed: the upload runs on its own thread, and the list screen can
        // appear before its grid holds the new photo.
        waitUntil(d, () -> d.top() instanceof ClassPhotoListActivity && ((GridView) d.find("gridview_photo")).getCount() == 1);
        assertTrue(ShadowToast.showedToast("上传照片成功"));
        // what was uploaded is served at the address the app shows
        PhotoBean shown = (PhotoBean) ((GridView) d.find("gridview_photo")).getAdapter().getItem(0);
        // The app's stored media address is fetched and decoded, and a width of 40 shows that the
        // server returned the same PNG that writePng made.
        Bitmap served = BitmapFactory.decodeStream(new URL(shown.getMedia()).openStream());
        assertEquals(40, served.getWidth());

        d.tap("item_imgadapter_iv");
        assertTrue(d.top() instanceof ViewImageActivity);
        assertEquals("赛跑", text(d, "tvDesc"));
        // a parent's comment on the campaign 亲子阅读月 (id 1) stays under the campaign
        String uuid = Device.post("https://api.school.example/Account/doLogin", "mobile", "13800000011",
                "passwd", "e14fcd72fc01736928c70c08a0328de5").get("uuid").getAsString();
        // This comment is posted on the campaign, not on the photo, so the photo's comment list
        // must not show it.
        Device.post("https://api.school.example/Bcomment/create", "uuid", uuid, "oid", "1001", "id", "1",
                "content", "活动很有意义", "comment_type", "0", "source_type", "task");
        d.tap("layout_comment_photo_view");
        d.tap("send");
        // Sending with an empty box is refused before any request is made.
        assertEquals("请输入内容", d.toast());
        d.type("etComment", "跑得真快");
        d.tap("send");
        // The count of 1 shows that only the photo's own comment is counted and the campaign
        // comment posted above is left out.
        assertEquals("(1)", text(d, "comment_total"));
        assertTrue(d.has("跑得真快") && !d.has("活动很有意义"));
        d.back();
        // The photo viewer's menu holds the collect action; reopening the menu afterwards shows
        // the label switched to the undo text.
        d.tap("right");
        d.tap("iv_collect");
        assertEquals("收藏成功", d.toast());
        d.tap("right");
        assertEquals("取消收藏", text(d, "tv_collect"));

        // the album's menu edits it
        d.back();
        d.back();
        d.tap("right");
        d.tap("layout_edit");
        d.type("edit_name", "秋季运动会");
        d.tap("right_mark");
        // The title bar's left text follows the renamed album at once.
        assertEquals("秋季运动会", text(d, "left"));
        d.back();
        d.back();
        d.tap("班级相册");
        // The album row joins name, photo count and creator with " | ", so this one string checks
        // all three values together.
        assertTrue(d.screen().contains("秋季运动会 | 共1张 | 由王老师创建"));
    }

    // ---------------------------------------------------------------- videos

    @Test
    public void parentUploadsAVideoThatTheClassListShowsAndPlays() throws Exception {
        File clip = writeFile(tmp.newFolder("Movies"), "dance.mp4", 3000);
        Device d = parent();
        d.tap("班级视频");
        // The first tap opens the video form; the next submit has a title but no class and must be
        // refused.
        d.tap("right_mark");
        d.type("et_title", "六一汇演");
        d.tap("right_mark");
        assertEquals("请选择班级", d.toast());
        d.tap("layout_class");
        d.tap("一年级一班");
        d.tap("btn_ok");
        d.item("photo_gridview", 0);
        d.pick(clip);
        d.tap("right_mark");
        // The upload runs on its own thread, so the test waits until the new title is listed.
        waitUntil(d, () -> d.has("六一汇演"));
        assertTrue(ShadowToast.showedToast("上传视频成功"));
        d.item("listview_class_photo", 0);
        // Opening the first row goes to the video player rather than to an image viewer.
        assertTrue(d.top() instanceof SimpleVideoPlayer);
    }

    // ---------------------------------------------------------------- the cloud drive

    @Test
    public void teacherKeepsFilesInTheCloudDrive() throws Exception {
        File plan = tmp.newFile("plan.txt");
        java.nio.file.Files.write(plan.toPath(), "Lesson plan for week 1".getBytes("UTF-8"));
        Device d = teacher();
        d.tap("全部");
        d.item("notify_application_grid", 8); // 网盘
        assertTrue(d.top() instanceof PanListNewActivity);
        // Row 2 of the drive menu is the folder list where the two folders are created, and the
        // test returns to it later to check the restore.
        d.item("listview_pan", 2);
        // Each pass opens the new-folder dialog, types the folder name and confirms it, so two
        // folders exist before the upload.
        for (String folder : new String[] {"教案", "资料"}) {
            d.tap("right");
            d.type("content", folder);
            d.tap("btnOK");
        }
        d.tap("教案");
        d.tap("rightSecond");
        d.item("writtennotification_gridview", 0);
        d.pick(plan);
        d.tap("right_mark");
        d.back();
        // The upload finishes in the background after the form is left, so the test waits for the
        // file to be listed in the folder.
        waitUntil(d, () -> d.has("plan.txt"));

        // download
        d.tap("plan.txt");
        assertTrue(d.top() instanceof PanFileDetailActivity);
        d.tap("download_open_file");
        // The button label changes to the open-file text only once the download has completed.
        waitUntil(d, () -> "打开文件".equals(text(d, "download_open_file")));
        d.back();

        // rename, move, to the recycle bin and back
        d.longTap("plan.txt");
        d.tap("rename");
        d.type("content", "第一周教案.txt");
        d.tap("btnOK");
        assertTrue(d.has("第一周教案.txt"));
        d.longTap("第一周教案.txt");
        d.tap("move");
        d.tap("资料");
        d.tap("btn_ok");
        assertEquals("移动成功", d.toast());
        // After the move the file is no longer in the current folder; the test shows it again
        // under the destination folder.
        assertFalse(d.has("第一周教案.txt"));
        d.back();
        d.tap("资料");
        d.longTap("第一周教案.txt");
        // The id is spelled "recyle" in the layout and is used as it stands.
        d.tap("recyle");
        d.tap("btnOK");
        assertFalse(d.has("第一周教案.txt"));
        d.back();
        // Two backs leave the folder and the folder list and return to the drive menu, where row 4
        // lists the deleted file for restoring.
        d.back();
        d.item("listview_pan", 4);
        d.tap("第一周教案.txt");
        d.tap("btnOK");
        assertEquals("恢复成功", d.toast());
        d.back();
        d.item("listview_pan", 2);
        d.tap("资料");
        // The restored file reappears in the folder it was moved to, not in the folder it was
        // uploaded to.
        assertTrue(d.has("第一周教案.txt"));
    }

    // ---------------------------------------------------------------- files

    @Test
    public void teacherUploadsAFileAndDownloadsIt() throws Exception {
        File notes = tmp.newFile("notes.txt");
        java.nio.file.Files.write(notes.toPath(), "Bring a water bottle".getBytes("UTF-8"));
        Device d = teacher();
        d.tap("文件下载");
        d.tap("right_mark");
        d.tap("writtennotification_notification_target_rl");
        d.tap("一年级一班");
        d.tap("btn_ok");
        // backing out of the reopened class picker leaves no class chosen
        d.tap("writtennotification_notification_target_rl");
        d.back();
        d.item("writtennotification_gridview", 0);
        d.pick(notes);
        d.tap("right_mark");
        assertEquals("请选择班级", d.toast());
        // The refused submit leaves the user on the upload form so that a class can be chosen
        // again.
        assertTrue(d.top() instanceof UploadFileActivity);
        d.tap("writtennotification_notification_target_rl");
        d.tap("一年级一班");
        d.tap("btn_ok");
        d.tap("right_mark");
        // The list is checked through the screen text because the row appears only after the
        // background upload completes.
        waitUntil(d, () -> hasRow(d, "notes.txt"));
        assertTrue(ShadowToast.showedToast("上传文件成功"));

        // The test opens row 1, not row 0, of the file list.
        d.item("list", 1);
        assertTrue(d.top() instanceof FileDetailActivity);
        // The creator shown is the logged-in teacher, the same account that uploaded the file.
        assertEquals("王老师", text(d, "tvCreateName"));
        d.tap("download_open_file");
        waitUntil(d, () -> "打开文件".equals(text(d, "download_open_file")));
    }

    private static boolean hasRow(Device d, String text) {
        // This matches any text on the screen, not only list rows.
        return d.screen().contains(text);
    }

    // ---------------------------------------------------------------- campaigns

    @Test
    public void parentSubmitsAWorkThatIsVotedAndCommentedOn() throws Exception {
        File drawing = writePng(tmp.newFolder("Pictures"), "book.png", Color.BLUE);
        Device d = parent();
        d.tap("在线活动");
        d.tap("亲子阅读月");
        assertTrue(d.top() instanceof CompainMainActivity);
        // The first tap opens the submission form and the second submits it without a file, which
        // is refused.
        d.tap("right_mark");
        d.tap("right_mark");
        assertEquals("请添加文件", d.toast());
        d.item("gridview", 0);
        d.pick(drawing);
        d.tap("right_mark");
        // When the submission succeeds the app returns to the campaign's main screen, which is
        // what the wait detects.
        waitUntil(d, () -> d.top() instanceof CompainMainActivity);
        assertTrue(ShadowToast.showedToast("提交文件成功"));
        d.back();
        // After going back, the campaign list marks the campaign as submitted.
        assertTrue(d.screen().contains("已提交"));
        d.tap("亲子阅读月");
        // The row opened is the parent's own work collection, which the list names after the
        // parent.
        d.tap("张妈妈的作品集");
        assertTrue(d.top() instanceof CompainWorkDetailActivity);
        d.tap("home_praise");
        assertEquals("投票成功", d.toast());
        // A single vote makes the count 1, so the work had no votes before this test.
        assertEquals("1", text(d, "vote_count"));
        d.type("etComment", "讲得真好");
        d.tap("send");
        assertEquals("(1)", text(d, "comments_total"));
        assertTrue(d.has("讲得真好"));
    }

    @Test
    public void parentCommentsOnACampaignsDetailPage() {
        Device d = parent();
        d.tap("在线活动");
        d.tap("亲子阅读月");
        // On the campaign's main screen this button opens the campaign's detail page, whose
        // comments are separate from the works' comments.
        d.tap("right_mark");
        assertTrue(d.top() instanceof CompaignDetail);
        d.tap("send");
        assertEquals("请输入内容", d.toast());
        d.type("etComment", "这本书真好看");
        d.tap("send");
        d.type("etComment", "我们也在读");
        d.tap("send");
        // Both comments stay on the page, so the second send does not replace the first.
        assertTrue(d.has("这本书真好看") && d.has("我们也在读"));
    }

    // ---------------------------------------------------------------- votes

    @Test
    public void parentVotesForAWorkAndSeesIt() {
        Device d = parent();
        d.tap("网络评选");
        d.tap("最美书画作品评选");
        assertTrue(d.top() instanceof PxObjectActivity);
        d.waitFor(1.5); // the screen refreshes its works a second after it opens
        assertEquals("最多3票", text(d, "tv_maxvotenum"));
        d.item("swipe_target", 2); // the first work's row opens it
        assertTrue(d.top() instanceof PxWorkDetail);
        // The detail page is accepted if it shows either the work's title or its author.
        assertTrue(d.has("春天的小河") || d.screen().contains("张小明"));
        d.back();
        d.tap("iv_vote");
        // After one vote the used count reads 1 against the limit of 3 shown above, and the work's
        // own total also becomes 1.
        assertEquals("已投1票", text(d, "tv_hasvotenum"));
        assertEquals("1", text(d, "tv_px_work_vote_total"));
        d.tap("swipe_target 2 iv_share"); // the work's own address goes to WeChat
        d.tap("微信好友");
        // The screen dump records the share as a launch of the messaging app's entry activity
        // outside the app under test.
        assertTrue(d.screen().contains("-- system: null com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        d.tap("px_workitem_pic");
        assertTrue(d.top() instanceof ViewImageActivity);
        d.back();
        d.tap("right");
        // The menu's content entry opens the description page, which is identified by its title.
        d.tap("layout_px_content");
        assertEquals("评选说明", text(d, "left"));
    }

    /** A finger drags the works to their end: the next page is asked for, and with none the last row shows the end. */
    @Test
    public void dragToTheEndOfTheWorksLoadsTheNextPage() {
        Device d = parent();
        d.tap("网络评选");
        d.tap("最美书画作品评选");
        d.waitFor(1.5);
        View list = d.find("swipe_target");
        Rect r = new Rect();
        // The drag uses the list's on-screen rectangle so that the touch coordinates land inside
        // it when they are hit-tested from the root.
        list.getGlobalVisibleRect(r);
        for (int drag = 0; drag < 2; drag++) { // bottom to top, twice
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                // Of the 11 events, i = 0 is DOWN, 1 to 9 are MOVE and 10 is UP, spaced 20 ms
                // apart from t to t + 200.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                // The touch starts at bottom - 20 and rises by 8% of the height at each step, so
                // with a height of 1000 the UP comes at bottom - 820. Dispatching to the root view
                // makes the whole hierarchy route the touches.
                list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action,
                        r.exactCenterX(), r.bottom - 20 - i * r.height() * 0.08f, 0));
            }
            // The app is allowed to finish handling each drag, including any page request, before
            // the next drag starts.
            d.settle();
        }
        // Row 4 of the list must show its end marker once the data runs out.
        assertTrue(d.screen(), d.has("swipe_target 4 rl_show_end"));
    }

    @Test
    public void aVideoWorksDetailPlaysIt() {
        Device d = parent();
        d.tap("网络评选");
        d.tap("最美书画作品评选");
        d.waitFor(1.5);
        d.item("swipe_target", 4); // the third work, 赵小红's video
        assertTrue(d.top() instanceof PxWorkDetail);
        d.tap("iv_pxdetail");
        assertTrue(d.top() instanceof SimpleVideoPlayer);
        d.tap("parentview");
        String played = text(d, "tvcurrenttime");
        d.waitFor(2);
        // The current-time label changes after the wait, which shows that playback is actually
        // advancing and not stopped on its first frame.
        assertNotEquals(played, text(d, "tvcurrenttime"));
    }

    // ---------------------------------------------------------------- blogs

    @Test
    public void parentPublishesABlogThatTheListAndDetailShow() {
        Device d = parent();
        d.tap("全部");
        d.tap("班级博客");
        d.tap("right_mark");
        // The first tap opens the blog editor; the empty submit is refused for a missing category
        // before any title check.
        d.tap("right_mark");
        assertEquals("请选择分类", d.toast());
        d.tap("layout_type");
        // Row 3 of the blog type list is chosen as the category.
        d.item("listview_blog_type", 3);
        d.tap("layout_class");
        d.tap("一年级一班");
        d.tap("btn_ok");
        d.tap("right_mark");
        // Once the category and class are set, the next refusal is for the missing title.
        assertEquals("请输入标题", d.toast());
        d.type("et_title", "秋游记");
        d.type("content_et", "今天我们去了植物园。");
        d.tap("right_mark");
        assertEquals("发布成功", d.toast());
        // The list row joins title, class and author with " | ".
        assertTrue(d.screen().contains("秋游记 | 一年级一班 | 张妈妈"));
        d.item("bloglv", 0);
        assertTrue(d.top() instanceof BlogDetail);
        assertEquals("秋游记", text(d, "blogdetail_title"));
        assertEquals("一年级一班", text(d, "blogdetail_orgname"));
        d.type("etComment", "写得真好");
        d.tap("send");
        assertEquals("(1)", text(d, "comment_total"));
    }

    // ---------------------------------------------------------------- device-only screens

    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // The main looper is then advanced by one second so that tasks the activity posted with a
        // delay run before the test looks at it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms of real time so that background threads can progress, then runs
        // the main-looper tasks due within one second. There are at most 300 passes.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fileBrowserListsAFolderAndSelectsUpToTheLimit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The selection lives in a singleton that outlives each test, so it is emptied before
        // counting picks.
        FileExplorerHelper.getInstance().clear();
        File dir = tmp.newFolder("docs");
        // The ten files have sizes 100 to 109 bytes; together with the empty file there are 11
        // files, and the sub folder adds a directory.
        for (int i = 0; i < 10; i++) {
            writeFile(dir, "doc" + i + ".txt", 100 + i);
        }
        writeFile(dir, "empty.txt", 0);
        new File(dir, "sub").mkdir();
        LocaleMediaFileBrowser browser = start(LocaleMediaFileBrowser.class,
                new Intent().setData(Uri.fromFile(dir)).putExtra("title", "Documents"));
        ListView lv = browser.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        // The sub folder is left out of the list, so the 11 rows are the ten sized files and the
        // empty one.
        assertEquals(11, lv.getAdapter().getCount()); // files only, no folder
        Button ok = browser.findViewById(R.id.localefile_bottom_btn);
        // The confirm button stays disabled while nothing is selected.
        assertFalse(ok.isEnabled());

        int picked = 0;
        // The loop stops after ten non-empty picks, one more than the nine the button label
        // expects, so the last pick must hit the limit.
        for (int pos = 0; pos < 11 && picked < 10; pos++) {
            // A fresh row view is built for each position so that its checkbox shows the state
            // after the click.
            View row = lv.getAdapter().getView(pos, null, lv);
            long size = ((FileEntry) lv.getAdapter().getItem(pos)).getSize();
            lv.performItemClick(row, pos, pos);
            // An empty file is refused with the size warning and is not counted as a pick.
            if (size == 0) {
                assertEquals(app.getString(R.string.maxFileSizeWarn), ShadowToast.getTextOfLatestToast());
                continue;
            }
            picked++;
            // Picks up to MAX_COUNT become checked; any pick beyond it shows the count warning and
            // stays unchecked.
            if (picked <= FileExplorerHelper.MAX_COUNT) {
                assertTrue(((CheckBox) row.findViewById(R.id.fileCheckBox)).isChecked());
            } else {
                assertEquals(app.getString(R.string.maxFileCntWarn), ShadowToast.getTextOfLatestToast());
                assertFalse(((CheckBox) row.findViewById(R.id.fileCheckBox)).isChecked());
            }
        }
        assertEquals(FileExplorerHelper.MAX_COUNT, FileExplorerHelper.getInstance().getSelectedCount());
        assertEquals("确定(9)", ok.getText().toString());
        ok.performClick();
        assertTrue(browser.isFinishing());
        // Confirming finishes the browser with result code 2.
        assertEquals(2, org.robolectric.Shadows.shadowOf(browser).getResultCode());
    }

    @Test
    public void fileViewerShowsTheFileItIsOpenedWith() throws Exception {
        File notes = writeFile(tmp.newFolder("Download"), "notes.txt", 512);
        TFileViewer viewer = start(TFileViewer.class, new Intent().setData(Uri.fromFile(notes)));
        // A plain text file is shown by the generic view, not by a viewer for a specific type.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.stub_othertype).getVisibility());
        assertEquals("notes.txt", ((TextView) viewer.findViewById(R.id.fileName)).getText().toString());
        // The size is printed in bytes with a "B" suffix, so 512 bytes reads "512B".
        assertEquals("512B", ((TextView) viewer.findViewById(R.id.fileSize)).getText().toString());
    }

    /** The device's media store, holding the images the test wrote. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * This list is static and shared across tests; the gallery test clears and refills it
         * before registering the provider.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever projection, selection or sort is requested, the cursor has one DATA column
            // with a row for each stored path, in insertion order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        /**
         * The other operations change nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryShowsTheDevicesImagesAndTogglesOne() throws Exception {
        FileExplorerHelper.getInstance().clear();
        File dir = tmp.newFolder("Gallery");
        FakeMediaStore.paths.clear();
        FakeMediaStore.paths.add(writePng(dir, "a.png", Color.RED).getAbsolutePath());
        FakeMediaStore.paths.add(writePng(dir, "b.png", Color.BLUE).getAbsolutePath());
        // The provider is registered under the authority "media", which is the authority of
        // MediaStore URIs, so the gallery's image query reaches it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");

        LocaleFileGallery gallery = start(LocaleFileGallery.class, new Intent().putExtra("title", "Pictures"));
        GridView grid = gallery.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // With two images found, the empty-state view is hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.emptyView).getVisibility());

        View cell = grid.getAdapter().getView(1, null, grid);
        // Clicking the same cell twice toggles it: the count goes to 1 and the label to "确定(1)",
        // then back to 0 with the button disabled.
        grid.performItemClick(cell, 1, 0);
        assertEquals(1, FileExplorerHelper.getInstance().getSelectedCount());
        assertEquals("确定(1)", ((Button) gallery.findViewById(R.id.localefile_bottom_btn)).getText().toString());
        grid.performItemClick(cell, 1, 0);
        assertEquals(0, FileExplorerHelper.getInstance().getSelectedCount());
        assertFalse(gallery.findViewById(R.id.localefile_bottom_btn).isEnabled());
    }

    @Test
    public void photoEditAppliesTheTappedFilter() throws Exception {
        File photo = writePng(tmp.newFolder("cam"), "shot.png", Color.rgb(200, 40, 40));
        MediaData data = new MediaData();
        data.dataType = 1;
        // The meanings of the dataType and from values are not explained here and are used as
        // given.
        data.from = "2";
        data.setOriginalDataPath(photo.getAbsolutePath());
        // visible() attaches the activity to a window, which the on-screen position and the touch
        // dispatch below need.
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class,
                new Intent().putExtra("data", data)).setup().visible().get();
        ImageView image = edit.findViewById(R.id.ivImageEdit);
        // The photo loads off the main thread, so the test waits until the image view holds a
        // BitmapDrawable.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap original = ((BitmapDrawable) image.getDrawable()).getBitmap();

        HorizontalListView filters = edit.findViewById(R.id.hList);
        // The filter strip has one entry for each name in PhotoProcessing.FILTER_NAMES.
        assertEquals(PhotoProcessing.FILTER_NAMES.length, filters.getAdapter().getCount());
        // An exact 1080 by 200 measure and layout make the list create its child views, so child
        // 1, the second filter, exists and can be hit.
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View blackWhite = filters.getChildAt(1);
        assertNotNull(blackWhite);
        // a finger's tap on the filter: the list hit-tests it by screen position
        int[] loc = new int[2];
        blackWhite.getLocationOnScreen(loc);
        float x = loc[0] + blackWhite.getWidth() / 2f, y = loc[1] + blackWhite.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The DOWN and UP events 50 ms apart at the child's centre form a single tap, which the
        // list maps to an item by position.
        filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap wait
        // the picture is replaced by a filtered copy, and the tapped filter is the one marked
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != original);
        Bitmap filtered = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Filtering keeps the photo's size.
        assertEquals(original.getWidth(), filtered.getWidth());
        assertEquals(original.getHeight(), filtered.getHeight());
        // A freshly built row 1 shows the adapter's current state: its name is the black-and-white
        // filter and its select bar uses filter_selected.
        View row1 = filters.getAdapter().getView(1, null, filters);
        assertEquals("黑白", ((TextView) row1.findViewById(R.id.tvFilterName)).getText().toString());
        assertEquals(R.drawable.filter_selected, org.robolectric.Shadows.shadowOf(
                ((ImageView) row1.findViewById(R.id.ivSelectBar)).getDrawable()).getCreatedFromResId());
    }
}
