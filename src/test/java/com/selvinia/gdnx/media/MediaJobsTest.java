package com.selvinia.gdnx.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.google.gson.Gson;
import com.selvinia.gdnx.bean.CommentMediaBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.ui.blog.BlogDetail;
import com.selvinia.gdnx.ui.blog.BlogListNewActivity;
import com.selvinia.gdnx.ui.blog.SelectBlogTypeActivity;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.pan.PanFileDetailActivity;
import com.selvinia.gdnx.ui.photo.CommentListMediaActivity;
import com.selvinia.gdnx.ui.photo.VideoListNewActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.videofiles.Video2ListActivity;
import com.selvinia.gdnx.ui.blog.PublishBlogActivity;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.ui.compaign.CompaignListNewActivity;
import com.selvinia.gdnx.ui.compaign.CompainMainActivity;
import com.selvinia.gdnx.ui.file.FileDetailActivity;
import com.selvinia.gdnx.ui.file.FileListNewActivity;
import com.selvinia.gdnx.ui.fileexplorer.FileEntry;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.fileexplorer.LocaleFileGallery;
import com.selvinia.gdnx.ui.fileexplorer.LocaleMediaFileBrowser;
import com.selvinia.gdnx.ui.pan.CreateOrEditPanDirActivity;
import com.selvinia.gdnx.ui.pan.PanDirListNewActivity;
import com.selvinia.gdnx.ui.pan.PanListNewActivity;
import com.selvinia.gdnx.ui.photo.AblumListActivity;
import com.selvinia.gdnx.ui.photo.ClassPhotoListActivity;
import com.selvinia.gdnx.ui.photo.CreateOrEditAlbumActivity;
import com.selvinia.gdnx.ui.photo.photofilter.PhotoEditActivity;
import com.selvinia.gdnx.ui.photo.photofilter.PhotoProcessing;
import com.selvinia.gdnx.ui.vote.PxListActivity;
import com.selvinia.gdnx.ui.widget.HorizontalListView;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The media part's jobs: albums and class photos, the cloud drive, files, the local file explorer,
 * the photo filter, campaigns, votes and blogs. The device is offline (the app's http client
 * answers at once with its failure), and a server's answer is fed to the screen's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Clientuser user = new Clientuser();
        user.setCcid("me01");
        user.setUuid("uuid-me");
        user.setUsertypes("[{\"id\":7,\"type\":2}]");
        user.save();
        FileExplorerHelper.getInstance().clear();
    }

    // ---------------------------------------------------------------- helpers

    /** The screen's own response handler (package-private in its screen's package). */
    private static QGHttpHandler<?> handler(String cls, Object... args) throws Exception {
        for (Constructor<?> k : Class.forName(cls).getDeclaredConstructors()) {
            if (k.getParameterCount() == args.length) {
                k.setAccessible(true);
                return (QGHttpHandler<?>) k.newInstance(args);
            }
        }
        throw new AssertionError("no constructor " + cls);
    }

    /** Delivers a server body the way the http client does, then runs what it posts. */
    private static void answer(QGHttpHandler<?> h, String json) {
        h.onSuccess(200, null, json);
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** For work the app runs on its own threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Rows of a list, without its header and footer views. */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private File writeFile(File dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    // ---------------------------------------------------------------- albums and photos

    @Test
    public void albumListShowsServerAlbumsAndOpensOne() throws Exception {
        AblumListActivity list = start(AblumListActivity.class, new Intent());
        answer(handler("com.selvinia.gdnx.ui.photo.AlbumListHandler2", list, list, false, true),
                "{\"status\":1,\"total\":2,\"list\":["
                        + album("a1", "3", "Sports day") + "," + album("a2", "9", "Spring trip") + "]}");
        ListView lv = list.findViewById(R.id.listview_class_photo);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.nodata).getVisibility());
        assertEquals(2, LitePal.findAll(AblumBean.class).size());
        // sorted by oid, largest first
        AblumBean first = (AblumBean) lv.getAdapter().getItem(0);
        assertEquals("Spring trip", first.getTitle());

        clickRow(lv, 0);
        Intent photos = next(list, ClassPhotoListActivity.class);
        assertEquals("a2", ((AblumBean) photos.getSerializableExtra("album_info")).getAlbum_id());
    }

    private static String album(String id, String oid, String title) {
        return "{\"_id\":\"" + id + "\",\"ccid\":\"me01\",\"oid\":\"" + oid + "\",\"title\":\"" + title
                + "\",\"private\":1,\"creat_at\":1700000000,\"modify_at\":1700000000,\"realname\":\"Ann\","
                + "\"faceimg\":\"\",\"orgname\":\"Class " + oid + "\",\"photo_num\":0,\"topname\":\"School\","
                + "\"topoid\":1,\"thumb\":\"\",\"desc\":\"d\"}";
    }

    @Test
    public void createAlbumRefusesEmptyNameAndAddsTheCreatedAlbum() throws Exception {
        AblumListActivity list = start(AblumListActivity.class, new Intent());
        click(list, R.id.right_mark);
        CreateOrEditAlbumActivity create = start(CreateOrEditAlbumActivity.class, next(list, CreateOrEditAlbumActivity.class));

        ((EditText) create.findViewById(R.id.edit_desc)).setText("trip");
        click(create, R.id.right_mark);
        assertEquals("请输入相册名称", toast());

        ((EditText) create.findViewById(R.id.edit_name)).setText("Spring trip");
        click(create, R.id.right_mark);
        assertEquals("请选择班级", toast());

        // the class comes back from the group picker
        click(create, R.id.layout_class);
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertNotNull(pick);
        Mygroup group = new Mygroup();
        group.setGid("31");
        group.setName("Class 3");
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("group", group));
        assertEquals("Class 3", ((TextView) create.findViewById(R.id.tv_class)).getText().toString());

        click(create, R.id.right_mark);
        assertEquals("网络连接失败，请检查您的网络设置", toast());
        assertTrue(create.findViewById(R.id.right_mark).isEnabled());

        // the server refuses, then accepts
        String createHandler = "com.selvinia.gdnx.ui.photo.AlbumCreateHandler";
        answer(handler(createHandler, create, create, false), "{\"status\":0,\"message\":\"相册已存在\"}");
        assertEquals("相册已存在", toast());
        assertFalse(create.isFinishing());
        int before = ((ListView) list.findViewById(R.id.listview_class_photo)).getAdapter().getCount();
        answer(handler(createHandler, create, create, false), "{\"status\":1,\"id\":\"a77\"}");
        assertTrue(create.isFinishing());
        ListView lv = list.findViewById(R.id.listview_class_photo);
        assertEquals(before + 1, lv.getAdapter().getCount());
        assertEquals("Spring trip", ((AblumBean) lv.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void editAlbumSavesTheNewTitle() throws Exception {
        AblumListActivity list = start(AblumListActivity.class, new Intent());
        answer(handler("com.selvinia.gdnx.ui.photo.AlbumListHandler2", list, list, false, true),
                "{\"status\":1,\"total\":1,\"list\":[" + album("a1", "3", "Sports day") + "]}");
        ListView lv = list.findViewById(R.id.listview_class_photo);
        AblumBean shown = (AblumBean) lv.getAdapter().getItem(0);

        CreateOrEditAlbumActivity edit = start(CreateOrEditAlbumActivity.class,
                new Intent().putExtra("album_info", shown));
        assertEquals("编辑相册", ((TextView) edit.findViewById(R.id.left)).getText().toString());
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("Sports day", name.getText().toString());
        name.setText("");
        click(edit, R.id.right_mark);
        assertEquals("请输入相册名称", toast());
        name.setText("Sports day 2026");
        click(edit, R.id.right_mark);
        assertEquals("网络连接失败，请检查您的网络设置", toast());

        String h = "com.selvinia.gdnx.ui.photo.AlbumSaveHandler";
        answer(handler(h, edit, edit, false), "{\"status\":0,\"message\":\"无权修改\"}");
        assertEquals("无权修改", toast());
        assertTrue(edit.findViewById(R.id.right_mark).isEnabled());
        answer(handler(h, edit, edit, false), "{\"status\":1}");
        assertTrue(edit.isFinishing());
        assertEquals("Sports day 2026", ((AblumBean) lv.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void classPhotoListShowsTheAlbumsPhotos() throws Exception {
        AblumBean album = new AblumBean();
        album.setAlbum_id("a1");
        album.setOid("3");
        album.setTitle("Sports day");
        ClassPhotoListActivity photos = start(ClassPhotoListActivity.class,
                new Intent().putExtra("album_info", album));
        // offline: nothing cached, the empty view shows
        assertEquals(View.VISIBLE, photos.findViewById(R.id.nodata).getVisibility());

        String h = "com.selvinia.gdnx.ui.photo.PhotoListDataHandler";
        answer(handler(h, photos, photos, false), "{\"status\":1,\"total\":2,\"photo\":["
                + "{\"_id\":\"p1\",\"album_id\":\"a1\",\"media\":\"http://localhost/1.jpg\",\"title\":\"one\"},"
                + "{\"_id\":\"p2\",\"album_id\":\"a1\",\"media\":\"http://localhost/2.jpg\",\"title\":\"two\"}]}");
        GridView grid = photos.findViewById(R.id.gridview_photo);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.nodata).getVisibility());
        assertEquals(2, LitePal.where("album_id=?", "a1").find(PhotoBean.class).size());
    }

    // ---------------------------------------------------------------- cloud drive

    @Test
    public void panListOpensPersonalFolderListsItAndCreatesAFolder() throws Exception {
        Mygroup g = new Mygroup();
        g.setGid("31");
        g.setPid("55");
        g.setType("1");
        g.setName("Class 3");
        g.save();
        PanListNewActivity pans = start(PanListNewActivity.class, new Intent());
        ListView sections = pans.findViewById(R.id.listview_pan);
        clickRow(sections, 2);
        assertEquals("55", SharePrefrenceUtil.getInstance(app).getString("schoo_id"));
        Intent dirIntent = next(pans, PanDirListNewActivity.class);
        assertEquals("personal", ((PanBeanNew) dirIntent.getSerializableExtra("pan")).getSubject());

        PanDirListNewActivity dir = start(PanDirListNewActivity.class, dirIntent);
        assertEquals(app.getString(R.string.str_pan_personal), ((TextView) dir.findViewById(R.id.left)).getText().toString());
        answer(handler("com.selvinia.gdnx.ui.pan.PanListHttpHandler", dir, dir, false, false),
                "{\"status\":1,\"total\":2,\"list\":["
                        + "{\"_id\":\"d1\",\"pan_id\":\"d1\",\"title\":\"Homework\",\"subject\":\"personal\",\"dir_id\":\"0\",\"filetype\":\"dir\"},"
                        + "{\"_id\":\"f1\",\"pan_id\":\"f1\",\"title\":\"plan.doc\",\"subject\":\"personal\",\"dir_id\":\"0\",\"filetype\":\"doc\"}]}");
        ListView rows = dir.findViewById(R.id.listview_class_photo);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());

        // the create button opens the folder dialog
        click(dir, R.id.right);
        Intent createIntent = next(dir, CreateOrEditPanDirActivity.class);
        assertEquals("create", createIntent.getStringExtra("from"));
        CreateOrEditPanDirActivity create = start(CreateOrEditPanDirActivity.class, createIntent);
        click(create, R.id.btnOK);
        assertEquals("请输入文件夹名", toast());
        ((EditText) create.findViewById(R.id.content)).setText("Reports");
        click(create, R.id.btnOK);
        assertEquals("网络连接失败，请检查您的网络设置", toast());
        assertTrue(create.findViewById(R.id.btnOK).isEnabled());

        String h = "com.selvinia.gdnx.ui.pan.CreatePanDirHttpHandler";
        answer(handler(h, create, create, false), "{\"status\":0,\"message\":\"文件夹已存在\"}");
        assertEquals("文件夹已存在", toast());
        assertFalse(create.isFinishing());
        answer(handler(h, create, create, false), "{\"status\":1}");
        assertTrue(ShadowToast.showedToast("创建成功"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void panFolderRowsOpenTheSubfolderAndTheFileDetail() throws Exception {
        PanBeanNew personal = new PanBeanNew();
        personal.setSubject("personal");
        personal.setTitle("个人网盘");
        PanDirListNewActivity dir = start(PanDirListNewActivity.class, new Intent().putExtra("pan", personal));
        answer(handler("com.selvinia.gdnx.ui.pan.PanListHttpHandler", dir, dir, false, false),
                "{\"status\":1,\"total\":2,\"list\":["
                        + "{\"_id\":\"d1\",\"pan_id\":\"d1\",\"title\":\"Homework\",\"subject\":\"personal\",\"dir_id\":\"0\",\"filetype\":\"dir\"},"
                        + "{\"_id\":\"f1\",\"pan_id\":\"f1\",\"title\":\"plan.doc\",\"subject\":\"personal\",\"dir_id\":\"0\","
                        + "\"filetype\":\"doc\",\"media\":\"http://localhost/pan/plan.doc\",\"realname\":\"Ann\"}]}");
        ListView lv = dir.findViewById(R.id.listview_class_photo);
        for (int pos = 0; pos < 2; pos++) {
            clickRow(lv, pos);
            Intent i = shadowOf(dir).getNextStartedActivity();
            PanBeanNew tapped = (PanBeanNew) lv.getAdapter().getItem(pos);
            if ("dir".equals(tapped.getFiletype())) {
                assertEquals(PanDirListNewActivity.class.getName(), i.getComponent().getClassName());
                assertEquals("Homework", ((PanBeanNew) i.getSerializableExtra("pan")).getTitle());
            } else {
                assertEquals(PanFileDetailActivity.class.getName(), i.getComponent().getClassName());
                PanFileDetailActivity detail = start(PanFileDetailActivity.class, i);
                assertEquals("plan.doc", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
                assertEquals("下载文件", ((Button) detail.findViewById(R.id.download_open_file)).getText().toString());
            }
        }
    }

    // ---------------------------------------------------------------- files

    @Test
    public void fileListShowsServerFilesAndOpensTheDetail() throws Exception {
        FileListNewActivity files = start(FileListNewActivity.class, new Intent());
        ViewPager pager = files.findViewById(R.id.pager_notif);
        Fragment all = files.getSupportFragmentManager().getFragments().get(0);
        assertEquals("com.selvinia.gdnx.ui.file.FileAllFragment", all.getClass().getName());
        PullToRefreshListView list = all.getView().findViewById(R.id.filelist);
        TextView tip = all.getView().findViewById(R.id.tip);
        // the cached files, loaded on the fragment's own thread, are shown (none yet)
        waitFor(() -> tip.getVisibility() == View.GONE);

        answer(handler("com.selvinia.gdnx.ui.file.FileListHttpHandler", all, files, false, 1),
                "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"f1\",\"file_id\":\"f1\",\"oid\":\"3\","
                        + "\"title\":\"Timetable\",\"download_url\":\"http://localhost/files/timetable.pdf\","
                        + "\"orgname\":\"Class 3\",\"realname\":\"Ann\",\"mediatime\":1700000000,\"filesize\":2048}]}");
        ListView lv = list.getRefreshableView();
        waitFor(() -> rows(lv) == 1);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(1, LitePal.findAll(FileBean.class).size());

        // Tapping the row (position 1: the list's first row is the pull-to-refresh header) opens
        // the detail with the row's file (FileAllItemClickListener).
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent detail = shadowOf(files).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), detail.getComponent().getClassName());
        FileDetailActivity d = start(FileDetailActivity.class, detail);
        assertEquals("Timetable", ((TextView) d.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Class 3", ((TextView) d.findViewById(R.id.tvOrgname)).getText().toString());
        assertEquals("Ann", ((TextView) d.findViewById(R.id.tvCreateName)).getText().toString());
        assertEquals("下载文件", ((Button) d.findViewById(R.id.download_open_file)).getText().toString());
    }

    @Test
    public void blogRowOpensTheBlogDetail() throws Exception {
        BlogListNewActivity blogs = start(BlogListNewActivity.class, new Intent());
        answer(handler("com.selvinia.gdnx.ui.blog.BlogListNewPageHandler", blogs, blogs, false),
                "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"b1\",\"title\":\"Our trip\",\"creat_at\":1700000100,"
                        + "\"blog_type\":\"1\",\"orgname\":\"Class 3\",\"content\":\"<p>We went.</p>\"}]}");
        clickRow(blogs.findViewById(R.id.bloglv), 0);
        BlogDetail detail = start(BlogDetail.class, next(blogs, BlogDetail.class));
        assertEquals("Our trip", ((TextView) detail.findViewById(R.id.blogdetail_title)).getText().toString());
        assertEquals("Class 3", ((TextView) detail.findViewById(R.id.blogdetail_orgname)).getText().toString());
        // the menu opens the share / collect sheet
        click(detail, R.id.right);
        next(detail, ShareLoveDelete.class);
    }

    @Test
    public void blogTypeTapReturnsTheType() {
        SelectBlogTypeActivity types = start(SelectBlogTypeActivity.class, new Intent());
        clickRow(types.findViewById(R.id.listview_blog_type), 3);
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertEquals(3, shadowOf(types).getResultIntent().getIntExtra("blog_type", -1));
    }

    // ---------------------------------------------------------------- videos and comments

    private static final String VIDEOS = "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"v1\",\"ccid\":\"me01\",\"oid\":\"3\","
            + "\"album_id\":\"va1\",\"media\":\"http://localhost/v.mp4\",\"thumb\":\"http://localhost/v.jpg\",\"title\":\"Clip\","
            + "\"realname\":\"Ann\",\"orgname\":\"Class 3\",\"creat_at\":1700000000}]}";

    @Test
    public void videoListShowsServerVideosAndPlaysOne() throws Exception {
        VideoListNewActivity videos = start(VideoListNewActivity.class, new Intent());
        answer(handler("com.selvinia.gdnx.ui.photo.VideoListDataHandler", videos, videos, false), VIDEOS);
        ListView lv = videos.findViewById(R.id.listview_class_photo);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.nodata).getVisibility());
        assertEquals(1, rows(lv));
        clickRow(lv, lv.getHeaderViewsCount());
        Intent play = next(videos, SimpleVideoPlayer.class);
        assertNotNull(play.getExtras());
    }

    @Test
    public void videoFolderListsItsVideos() throws Exception {
        VideoFilesBean folder = new VideoFilesBean();
        folder.setTitle("Clips");
        folder.setAlbum_id("va1");
        folder.setOid("3");
        Video2ListActivity videos = start(Video2ListActivity.class, new Intent().putExtra("video_file_info", folder));
        answer(handler("com.selvinia.gdnx.ui.videofiles.VideoFileListHandler", videos, videos, false), VIDEOS);
        ListView lv = videos.findViewById(R.id.listview_class_photo);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.nodata).getVisibility());
        assertEquals(1, rows(lv));
    }

    @Test
    public void mediaCommentsShowTheServersCommentsAndRefuseAnEmptyOne() throws Exception {
        CommentMediaBean media = new Gson().fromJson("{\"media_type\":\"1\",\"oid\":\"3\",\"media_id\":\"p1\"}",
                CommentMediaBean.class);
        CommentListMediaActivity comments = start(CommentListMediaActivity.class, new Intent().putExtra("comment_media", media));
        answer(handler("com.selvinia.gdnx.ui.photo.CommentListHandler", comments, comments),
                "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"m1\",\"ccid\":\"me01\",\"content\":\"Nice\","
                        + "\"realname\":\"Ann\",\"pubtime\":1700000000,\"child\":[]}]}");
        assertEquals("(1)", ((TextView) comments.findViewById(R.id.comment_total)).getText().toString());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.listview_comment).getVisibility());
        click(comments, R.id.send);
        assertEquals("请输入内容", toast());
    }

    // ---------------------------------------------------------------- local file explorer

    @Test
    public void fileBrowserListsAFolderAndSelectsUpToTheLimit() throws Exception {
        File dir = tmp.newFolder("docs");
        for (int i = 0; i < 10; i++) {
            writeFile(dir, "doc" + i + ".txt", 100 + i);
        }
        writeFile(dir, "empty.txt", 0);
        new File(dir, "sub").mkdir();
        LocaleMediaFileBrowser browser = start(LocaleMediaFileBrowser.class,
                new Intent().setData(Uri.fromFile(dir)).putExtra("title", "Documents"));
        ListView lv = browser.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(11, lv.getAdapter().getCount()); // files only, no folder
        Button ok = browser.findViewById(R.id.localefile_bottom_btn);
        assertFalse(ok.isEnabled());

        int picked = 0;
        for (int pos = 0; pos < 11 && picked < 10; pos++) {
            View row = lv.getAdapter().getView(pos, null, lv);
            long size = ((FileEntry) lv.getAdapter().getItem(pos)).getSize();
            lv.performItemClick(row, pos, pos);
            if (size == 0) {
                assertEquals(app.getString(R.string.maxFileSizeWarn), toast());
                continue;
            }
            picked++;
            if (picked <= FileExplorerHelper.MAX_COUNT) {
                assertTrue(((CheckBox) row.findViewById(R.id.fileCheckBox)).isChecked());
            } else {
                assertEquals(app.getString(R.string.maxFileCntWarn), toast());
                assertFalse(((CheckBox) row.findViewById(R.id.fileCheckBox)).isChecked());
            }
        }
        assertEquals(FileExplorerHelper.MAX_COUNT, FileExplorerHelper.getInstance().getSelectedCount());
        assertEquals("确定(9)", ok.getText().toString());
        assertTrue(ok.isEnabled());

        ok.performClick();
        assertTrue(browser.isFinishing());
        assertEquals(2, shadowOf(browser).getResultCode());
    }

    /** The device's media store, holding the images the test wrote. */
    public static class FakeMediaStore extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryShowsTheDevicesImagesAndTogglesOne() throws Exception {
        File dir = tmp.newFolder("DCIM");
        FakeMediaStore.paths.clear();
        FakeMediaStore.paths.add(writePng(dir, "a.png", Color.RED).getAbsolutePath());
        FakeMediaStore.paths.add(writePng(dir, "b.png", Color.BLUE).getAbsolutePath());
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        LocaleFileGallery gallery = start(LocaleFileGallery.class, new Intent().putExtra("title", "Pictures"));
        GridView grid = gallery.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.emptyView).getVisibility());

        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 0);
        assertEquals(1, FileExplorerHelper.getInstance().getSelectedCount());
        assertEquals("确定(1)", ((Button) gallery.findViewById(R.id.localefile_bottom_btn)).getText().toString());
        grid.performItemClick(cell, 1, 0);
        assertEquals(0, FileExplorerHelper.getInstance().getSelectedCount());
        assertFalse(gallery.findViewById(R.id.localefile_bottom_btn).isEnabled());
    }

    // ---------------------------------------------------------------- photo filter

    private File writePng(File dir, String name, int color) throws Exception {
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void photoEditAppliesTheTappedFilter() throws Exception {
        File photo = writePng(tmp.newFolder("cam"), "shot.png", Color.rgb(200, 40, 40));
        MediaData data = new MediaData();
        data.dataType = 1;
        data.from = "2";
        data.setOriginalDataPath(photo.getAbsolutePath());
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class,
                new Intent().putExtra("data", data)).setup().visible().get();
        ImageView image = edit.findViewById(R.id.ivImageEdit);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap original = ((BitmapDrawable) image.getDrawable()).getBitmap();

        HorizontalListView filters = edit.findViewById(R.id.hList);
        assertEquals(PhotoProcessing.FILTER_NAMES.length,
                filters.getAdapter().getCount());
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 200);
        idle();
        View blackWhite = filters.getChildAt(1);
        assertNotNull(blackWhite);
        tap(filters, blackWhite);
        // the picture is replaced by a filtered copy, and the tapped filter is the one marked
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != original);
        Bitmap filtered = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(original.getWidth(), filtered.getWidth());
        assertEquals(original.getHeight(), filtered.getHeight());
        View row0 = filters.getAdapter().getView(0, null, filters);
        View row1 = filters.getAdapter().getView(1, null, filters);
        assertEquals("黑白", ((TextView) row1.findViewById(R.id.tvFilterName)).getText().toString());
        assertEquals(R.drawable.filter_selected,
                shadowOf(((ImageView) row1.findViewById(R.id.ivSelectBar)).getDrawable()).getCreatedFromResId());
        assertNull(((BitmapDrawable) ((ImageView) row0.findViewById(R.id.ivSelectBar)).getDrawable()).getBitmap());
    }

    /** A finger's tap on the child: the list hit-tests it by screen position. */
    private static void tap(View parent, View child) {
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        float x = loc[0] + child.getWidth() / 2f, y = loc[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap wait
    }

    // ---------------------------------------------------------------- campaigns

    @Test
    public void campaignListOpensTheCampaignAndItsDetail() throws Exception {
        CompaignListNewActivity list = start(CompaignListNewActivity.class, new Intent());
        answer(handler("com.selvinia.gdnx.ui.compaign.CompaignListNewHttpHandler", list, list, false),
                "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"c1\",\"title\":\"Reading month\",\"content\":\"\","
                        + "\"orgname\":\"School\",\"task_status\":2,\"home_status\":1,\"home_vote_type\":1,"
                        + "\"end_time_txt\":\"2027-01-01\",\"read\":[],\"submit\":[],\"medias\":[]}]}");
        ListView lv = list.findViewById(R.id.compaignlv);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(1, rows(lv));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent main = next(list, CompainMainActivity.class);

        CompainMainActivity campaign = start(CompainMainActivity.class, main);
        assertEquals("Reading month", ((TextView) campaign.findViewById(R.id.left)).getText().toString());
        assertTrue(((ViewPager) campaign.findViewById(R.id.fp_viewpager)).getAdapter().getCount() > 0);
        click(campaign, R.id.right_mark);
        Intent detailIntent = next(campaign, CompaignDetail.class);

        CompaignDetail detail = start(CompaignDetail.class, detailIntent);
        assertEquals("Reading month", ((TextView) detail.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("School", ((TextView) detail.findViewById(R.id.compaign_orgname)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.compaignstatetip)).getText().toString()
                .startsWith("作品上传截止时间"));
        // submitting with nothing picked is refused
        click(detail, R.id.right_mark);
        assertEquals("请添加文件", toast());
        assertTrue(detail.findViewById(R.id.right_mark).isEnabled());
        // an empty comment is refused
        click(detail, R.id.send);
        assertEquals("请输入内容", toast());
    }

    // ---------------------------------------------------------------- votes

    @Test
    public void voteListShowsEmptyThenTheServersVotes() throws Exception {
        PxListActivity votes = start(PxListActivity.class, new Intent());
        TextView empty = votes.findViewById(R.id.tv_nodata);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());

        answer(handler("com.selvinia.gdnx.ui.vote.PxListHttpHandler", votes, votes, false),
                "{\"status\":1,\"total\":\"2\",\"list\":["
                        + "{\"_id\":\"v1\",\"title\":\"Best drawing\",\"creat_at\":\"1700000100\",\"pxwork_viewtotal\":\"-3\"},"
                        + "{\"_id\":\"v2\",\"title\":\"Best song\",\"creat_at\":\"1700000000\"}]}");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RecyclerView rv = votes.findViewById(R.id.swipe_target);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(rv.getAdapter().getItemCount() >= 2);
        List<PxListBean> saved = LitePal.where("pid=?", "v1").find(PxListBean.class);
        assertEquals(1, saved.size());
        assertEquals("Best drawing", saved.get(0).getTitle());
    }

    // ---------------------------------------------------------------- blogs

    @Test
    public void blogListShowsServerBlogsAndOpensPublish() throws Exception {
        BlogListNewActivity blogs = start(BlogListNewActivity.class, new Intent());
        assertEquals("网络连接失败，请检查您的网络设置", toast());
        assertEquals("暂无数据", ((TextView) blogs.findViewById(R.id.blogtv)).getText().toString());

        answer(handler("com.selvinia.gdnx.ui.blog.BlogListNewPageHandler", blogs, blogs, false),
                "{\"status\":1,\"total\":2,\"list\":["
                        + "{\"_id\":\"b1\",\"title\":\"Our trip\",\"creat_at\":1700000100,\"blog_type\":\"1\"},"
                        + "{\"_id\":\"b2\",\"title\":\"Art class\",\"creat_at\":1700000000,\"blog_type\":\"2\"}]}");
        ListView lv = blogs.findViewById(R.id.bloglv);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, blogs.findViewById(R.id.blogtv).getVisibility());
        assertEquals(2, rows(lv));
        assertEquals(2, LitePal.findAll(BlogBean.class).size());

        click(blogs, R.id.right_mark);
        next(blogs, PublishBlogActivity.class);
    }

    @Test
    public void publishBlogChecksEachFieldThenPublishes() throws Exception {
        PublishBlogActivity publish = start(PublishBlogActivity.class, new Intent());
        click(publish, R.id.right_mark);
        assertEquals("请选择分类", toast());

        click(publish, R.id.layout_type);
        ShadowActivity.IntentForResult typePick = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(typePick.intent, Activity.RESULT_OK, new Intent().putExtra("blog_type", 3));
        assertEquals("活动", ((TextView) publish.findViewById(R.id.tv_type)).getText().toString());
        click(publish, R.id.right_mark);
        assertEquals("请选择班级", toast());

        click(publish, R.id.layout_class);
        ShadowActivity.IntentForResult classPick = shadowOf(publish).getNextStartedActivityForResult();
        ArrayList<Mygroup> groups = new ArrayList<>();
        for (String[] g : new String[][]{{"31", "Class 3"}, {"32", "Class 4"}}) {
            Mygroup m = new Mygroup();
            m.setGid(g[0]);
            m.setName(g[1]);
            groups.add(m);
        }
        shadowOf(publish).receiveResult(classPick.intent, Activity.RESULT_OK, new Intent().putExtra("select_group", groups));
        assertEquals("Class 3,Class 4", ((TextView) publish.findViewById(R.id.tv_class)).getText().toString());

        click(publish, R.id.right_mark);
        assertEquals("请输入标题", toast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("Sports day");
        click(publish, R.id.right_mark);
        assertEquals("请输入内容", toast());
        ((EditText) publish.findViewById(R.id.content_et)).setText("We ran.");
        click(publish, R.id.right_mark);
        assertEquals("网络连接失败 请检查网络设置", toast());

        String h = "com.selvinia.gdnx.ui.blog.PublishBlogHandler";
        answer(handler(h, publish, app, "Sports day", "We ran."), "{\"status\":0,\"message\":\"无权发布\"}");
        assertEquals("无权发布", toast());
        assertFalse(publish.isFinishing());
        answer(handler(h, publish, app, "Sports day", "We ran."), "{\"status\":1}");
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertTrue(publish.isFinishing());
    }
}
