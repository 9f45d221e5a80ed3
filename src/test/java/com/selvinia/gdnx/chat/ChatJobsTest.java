package com.selvinia.gdnx.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.http.RequestClient;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.ui.chat.ChatMessageSettingActivity;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.chat.SearchMessageActivity;
import com.selvinia.gdnx.ui.chat.microvideo.MicroVideoPlayFragment;
import com.selvinia.gdnx.ui.chat.microvideo.RecordVideoNewFragment;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.live.LiveListActivity;
import com.selvinia.gdnx.ui.live.LiveStreamingActivity;
import com.selvinia.gdnx.ui.live.LiveVideoPlayerActivity;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The app's http client, replaced by one that only records what the app asks of its server
     * (nothing leaves the machine: XwgService.getInstance() is a service without a context, whose
     * network check therefore says "connected").
     */
    static class Server extends AsyncHttpClient {
        final List<String> urls = new ArrayList<>();
        final List<QGHttpHandler<?>> handlers = new ArrayList<>();

        @Override
        public RequestHandle post(Context c, String url, RequestParams p, ResponseHandlerInterface h) {
            urls.add(url);
            handlers.add((QGHttpHandler<?>) h);
            return null;
        }

        @Override
        public RequestHandle get(Context c, String url, ResponseHandlerInterface h) {
            urls.add(url);
            handlers.add((QGHttpHandler<?>) h);
            return null;
        }

        /** The latest request to path made by a chat or live screen. */
        QGHttpHandler<?> latest(String path) {
            for (int i = urls.size() - 1; i >= 0; i--) {
                String owner = handlers.get(i).getClass().getName();
                if (urls.get(i).endsWith(path)
                        && (owner.startsWith("com.selvinia.gdnx.ui.chat.") || owner.startsWith("com.selvinia.gdnx.ui.live."))) {
                    return handlers.get(i);
                }
            }
            throw new AssertionError("no request to " + path + " in " + urls);
        }

        /** Answers that request, as the server would. */
        void reply(String path, String json) {
            latest(path).onSuccess(200, null, json);
            idle();
        }

        /** That request fails with no answer, as when the network drops. */
        void drop(String path) {
            latest(path).onFailure(0, null, (String) null, null);
            idle();
        }

        boolean asked(String path) {
            for (String u : urls) {
                if (u.endsWith(path)) return true;
            }
            return false;
        }
    }

    private Context app;
    private Server server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new Server();
        java.lang.reflect.Field f = RequestClient.class.getDeclaredField("client");
        f.setAccessible(true);
        f.set(RequestClient.getInstance(), server);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Clientuser user = new Clientuser();
        user.setCcid("me01");
        user.setUuid("uuid-me");
        user.save();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Starts a chat screen (not made visible: its message rows are shell's layouts). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        idleFor(1000);
        return c.get();
    }

    private static MessageInfo storedText(int sid, String content) {
        MessageInfo m = ChatMessageUtil.createTextMessage(content, "bob02", "me01", "", System.currentTimeMillis(), false);
        m.setSid(sid);
        m.save();
        return m;
    }

    @Test
    public void oneToOneChatSendsTypedText() {
        Contactinfo bob = new Contactinfo();
        bob.setCcid("bob02");
        bob.setName("Bob");
        bob.save();
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        ChatMessageActivity activity = open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "bob02"));
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.left)).getText().toString());

        EditText input = activity.findViewById(R.id.bottom_EditText_input);
        input.setText("hello bob");
        activity.findViewById(R.id.btn_Send).performClick();
        idle();

        assertEquals("", input.getText().toString());
        List<MessageInfo> saved = LitePal.where("sid=?", "" + chat.getId()).find(MessageInfo.class);
        assertEquals(1, saved.size());
        assertEquals("hello bob", saved.get(0).getContent());
        assertEquals("bob02", saved.get(0).getReceiver());
        assertEquals("hello bob", LitePal.find(Chat.class, chat.getId()).getLastContent());
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount()); // loading header + the new message
        assertTrue(server.asked("Msg/sendMsg"));

        // empty input sends nothing
        activity.findViewById(R.id.btn_Send).performClick();
        assertEquals(1, LitePal.where("sid=?", "" + chat.getId()).count(MessageInfo.class));
    }

    @Test
    public void groupChatShowsGroupAndSendsToIt() {
        Mygroup group = new Mygroup();
        group.setGid("g77");
        group.setName("Class 3");
        group.setMembers("[\"me01\",\"bob02\",\"amy03\"]");
        group.save();
        Chat chat = ChatMessageUtil.getOrCreateChat("Class 3", "g77", 2);
        GroupChatMessageActivty activity = open(GroupChatMessageActivty.class, new Intent(app, GroupChatMessageActivty.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "g77"));
        assertEquals("Class 3(3人)", ((TextView) activity.findViewById(R.id.left)).getText().toString());

        ((EditText) activity.findViewById(R.id.bottom_EditText_input)).setText("hi all");
        activity.findViewById(R.id.btn_Send).performClick();
        idle();
        List<MessageInfo> saved = LitePal.where("sid=?", "" + chat.getId()).find(MessageInfo.class);
        assertEquals(1, saved.size());
        assertEquals("g77", saved.get(0).getGid());
        assertTrue(server.asked("Msg/sendMsg"));
    }

    @Test
    public void chatSettingsClearHistory() {
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        storedText(chat.getId(), "one");
        storedText(chat.getId(), "two");
        ChatMessageActivity chatScreen = open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "bob02"));
        chatScreen.findViewById(R.id.right).performClick();
        Intent next = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(ChatMessageSettingActivity.class.getName(), next.getComponent().getClassName());

        ChatMessageSettingActivity settings = Robolectric.buildActivity(ChatMessageSettingActivity.class, next).setup().get();
        idle();
        settings.findViewById(R.id.activity_chatinfo_RL_delchatlog).performClick();
        android.view.View dialog = PopupHelper.getInstance().popupWindow.getContentView();
        assertEquals(app.getString(R.string.str_clear_message_title), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(0, LitePal.where("sid=?", "" + chat.getId()).count(MessageInfo.class));
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchMessagesOfOneChat() {
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        storedText(chat.getId(), "homework is due");
        storedText(chat.getId(), "see you");
        MessageInfo third = storedText(chat.getId(), "more homework");
        SearchBean bean = new SearchBean();
        bean.setId("bob02");
        bean.setType(3);
        bean.setKind(1);
        Intent intent = new Intent(app, SearchMessageActivity.class)
                .putExtra("key_searchbean", bean).putExtra("key_searchcontent", "homework");
        SearchMessageActivity activity = Robolectric.buildActivity(SearchMessageActivity.class, intent).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.listViewMessage);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("共2条与\"homework\"相关的消息", ((TextView) activity.findViewById(R.id.tvResult)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob02", next.getStringExtra("targetId"));
        assertEquals(chat.getId(), next.getIntExtra("sid", 0));
        assertEquals("" + third.getId(), next.getStringExtra("key_id"));
    }

    @Test
    public void viewImagePagesThroughImages() {
        ArrayList<String> images = new ArrayList<>();
        images.add("/sdcard/a.jpg");
        images.add("/sdcard/b.jpg");
        Intent intent = new Intent(app, ViewImageActivity.class)
                .putStringArrayListExtra("select_image", images).putExtra("position", 1).putExtra("from", "notice");
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        idleFor(500);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_image_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.left)).getText().toString());
    }

    @Test
    public void liveListShowsServerLivesAndOpensPlayer() {
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        idle();
        assertTrue(server.asked("Blive/get_list_byccid"));
        long future = System.currentTimeMillis() / 1000 + 3600;
        server.reply("Blive/get_list_byccid",
                "{\"status\":1,\"list\":[{\"_id\":\"L1\",\"title\":\"Sports day\",\"pccid\":\"other\",\"live_start_time\":" + future + "},"
                        + "{\"_id\":\"L2\",\"title\":\"My talk\",\"pccid\":\"me01\",\"live_start_time\":" + future + "},"
                        + "{\"_id\":\"L0\",\"title\":\"Last week\",\"pccid\":\"me01\",\"live_start_time\":" + (future - 8 * 86400) + "}]}");
        assertEquals(3, LitePal.count(LiveBean.class));
        com.handmark.pulltorefresh.library.PullToRefreshListView ptr = activity.findViewById(R.id.pulltorefreshview);
        ListView inner = ptr.getRefreshableView();
        assertEquals(3, inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount());
        shadowOf(inner).performItemClick(1);
        assertEquals(LiveVideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(inner).performItemClick(2);
        assertEquals(LiveStreamingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(inner).performItemClick(3);
        assertEquals(com.selvinia.gdnx.ui.live.LiveVideoRePlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void livePlayerWaitsForStartThenPlays() {
        LiveBean later = new LiveBean();
        later.set_id("L1");
        later.setTitle("Sports day");
        later.setPccid("other");
        later.setLive_start_time(System.currentTimeMillis() / 1000 + 2 * 86400); // the day after tomorrow
        LiveVideoPlayerActivity waiting = Robolectric.buildActivity(LiveVideoPlayerActivity.class,
                new Intent(app, LiveVideoPlayerActivity.class).putExtra("live_bean", later)).setup().get();
        assertEquals("Sports day", ((TextView) waiting.findViewById(R.id.title)).getText().toString());
        idleFor(2500);
        assertEquals("直播未开始", ((TextView) waiting.findViewById(R.id.playStatus)).getText().toString());

        String stream = "rtmp://127.0.0.1/live/now";
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(100, 3, 0); // rendering starts
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), media);
        LiveBean now = new LiveBean();
        now.set_id("L3");
        now.setTitle("Assembly");
        now.setPccid("other");
        now.setLive_start_time(System.currentTimeMillis() / 1000 - 60);
        now.setPlayurls("{\"rtmp\":\"" + stream + "\"}");
        LiveVideoPlayerActivity playing = Robolectric.buildActivity(LiveVideoPlayerActivity.class,
                new Intent(app, LiveVideoPlayerActivity.class).putExtra("live_bean", now)).setup().get();
        idleFor(1000);
        assertEquals("暂停直播", ((TextView) playing.findViewById(R.id.playStatus)).getText().toString());
    }

    @Test
    public void liveStreamingReportsStates() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        LiveBean live = new LiveBean();
        live.set_id("L2");
        live.setTitle("My talk");
        live.setPccid("me01");
        live.setLive_start_time(System.currentTimeMillis() / 1000 - 60);
        LiveStreamingActivity activity = Robolectric.buildActivity(LiveStreamingActivity.class,
                new Intent(app, LiveStreamingActivity.class).putExtra("live_bean", live)).setup().get();
        idleFor(1000);
        assertEquals("My talk", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.string_state_ready),
                ((TextView) activity.findViewById(R.id.streamingStatus)).getText().toString());
    }

    @Test
    public void unknownContactNameComesFromServer() {
        Chat chat = ChatMessageUtil.getOrCreateChat("", "carl09", 1);
        ChatMessageActivity activity = open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "carl09"));
        server.drop("User/getContactDetail");
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());

        server.reply("User/getContactDetail", "{\"status\":1,\"num\":1,\"user\":[{\"ccid\":\"carl09\",\"name\":\"Carl\",\"mobile\":\"13800000000\"}]}");
        assertEquals("Carl", ((TextView) activity.findViewById(R.id.left)).getText().toString());
        assertEquals("Carl", ChatMessageUtil.findContactByCcid("carl09").getName());
    }

    @Test
    public void smsModeRefusesOverlongTextAndSendsShortOne() {
        Contactinfo bob = new Contactinfo();
        bob.setCcid("bob02");
        bob.setName("Bob");
        bob.setMobile("13900000000");
        bob.save();
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        ChatMessageActivity activity = open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "bob02"));
        GridView expand = activity.findViewById(R.id.bottom_GridView_expand);
        shadowOf(expand).performItemClick(4);
        EditText input = activity.findViewById(R.id.bottom_EditText_input);
        assertTrue(input.getHint().toString().endsWith("13900000000"));

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 182; i++) longText.append('x');
        input.setText(longText);
        activity.findViewById(R.id.btn_Send).performClick();
        assertEquals("您最多能输入181个字", ShadowToast.getTextOfLatestToast());
        assertEquals(182, input.getText().length());
        assertEquals(0, LitePal.count(MessageInfo.class));

        input.setText("come to school");
        activity.findViewById(R.id.btn_Send).performClick();
        idle();
        assertEquals("", input.getText().toString());
        List<MessageInfo> saved = LitePal.findAll(MessageInfo.class);
        assertEquals(1, saved.size());
        assertEquals(6, saved.get(0).getType());
        assertTrue(server.asked("Sms/send"));
    }

    @Test
    public void searchFindsChatRecordsAndOpensThem() {
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        storedText(chat.getId(), "homework is due");
        storedText(chat.getId(), "more homework");
        storedText(chat.getId(), "see you");
        com.selvinia.gdnx.ui.chat.SearchActivity activity =
                Robolectric.buildActivity(com.selvinia.gdnx.ui.chat.SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_title_content_et)).setText("homework");
        idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.search_chatrecord_ll).getVisibility());
        ListView records = activity.findViewById(R.id.search_listview_chatrecord);
        assertEquals(1, records.getAdapter().getCount());
        SearchBean row = (SearchBean) records.getAdapter().getItem(0);
        assertEquals("有2条关于homework的记录", row.getContent());

        shadowOf(records).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("homework", next.getStringExtra("key_searchcontent"));
        assertEquals("bob02", ((SearchBean) next.getSerializableExtra("key_searchbean")).getId());
    }

    @Test
    public void liveListEmptyReplyAndStreamingWithoutCamera() {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        idle();
        server.reply("Blive/get_list_byccid", "{\"status\":1,\"list\":[]}");
        com.handmark.pulltorefresh.library.PullToRefreshListView ptr = list.findViewById(R.id.pulltorefreshview);
        assertEquals("暂无数据", ((TextView) ptr.getRefreshableView().getEmptyView()).getText().toString());

        ShadowCamera.clearCameraInfo();
        LiveBean live = new LiveBean();
        live.set_id("L2");
        live.setTitle("My talk");
        live.setPccid("me01");
        live.setLive_start_time(System.currentTimeMillis() / 1000 - 60);
        Robolectric.buildActivity(LiveStreamingActivity.class,
                new Intent(app, LiveStreamingActivity.class).putExtra("live_bean", live)).setup();
        idleFor(1000);
        assertEquals("打开摄像头失败", ShadowToast.getTextOfLatestToast());
    }

    /** A recorder that, as on a device, leaves its output file once started. */
    @Implements(MediaRecorder.class)
    public static class FileWritingMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                new java.io.File(getOutputPath()).createNewFile();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(shadows = FileWritingMediaRecorder.class)
    public void microVideoRecordAndPlayFragments() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        ChatMessageActivity activity = open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "bob02"));
        GridView expand = activity.findViewById(R.id.bottom_GridView_expand);
        shadowOf(expand).performItemClick(3);
        idleFor(500);
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("" + f + ShadowToast.getTextOfLatestToast(), f instanceof RecordVideoNewFragment);

        // a press shorter than 3 s is refused
        android.view.View record = f.getView().findViewById(R.id.btnVideo);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleFor(1000);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("视频时长太短", ShadowToast.getTextOfLatestToast());

        activity.onVideoError(true, "/sdcard/clip.mp4");
        idle();
        f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(f instanceof MicroVideoPlayFragment);
    }
}
