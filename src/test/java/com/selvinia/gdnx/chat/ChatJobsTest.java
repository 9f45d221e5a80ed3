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

    /** Starts a chat screen and shows it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().visible();
        idleFor(1000);
        return c.get();
    }

    /** The row the visible list shows for its item pos (item 0 is the loading header). */
    private static android.view.View row(ListView list, int pos) {
        list.setSelection(pos);
        idle();
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.view.View row, int id) {
        return row.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }

    /** Stores messages in the chat with Bob, in the order given, a minute apart. */
    private Chat chatWithBob(MessageInfo... messages) {
        Contactinfo bob = new Contactinfo();
        bob.setCcid("bob02");
        bob.setName("Bob");
        bob.save();
        Chat chat = ChatMessageUtil.getOrCreateChat("Bob", "bob02", 1);
        long t = System.currentTimeMillis() - 3600_000;
        for (MessageInfo m : messages) {
            m.setSid(chat.getId());
            m.setSendtime(t += 60_000);
            m.save();
        }
        return chat;
    }

    private ChatMessageActivity openChat(Chat chat) {
        return open(ChatMessageActivity.class, new Intent(app, ChatMessageActivity.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "bob02"));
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
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        float x = at[0] + record.getWidth() / 2f, y = at[1] + record.getHeight() / 2f;
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(1000);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("视频时长太短", ShadowToast.getTextOfLatestToast());

        activity.onVideoError(true, "/sdcard/clip.mp4");
        idle();
        f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(f instanceof MicroVideoPlayFragment);
    }

    @Test
    public void chatRowsShowEachMessageType() throws Exception {
        java.io.File voice = new java.io.File(app.getFilesDir(), "v.amr");
        voice.createNewFile();
        chatWithBob(
                ChatMessageUtil.createTextMessage("hello me", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createVoiceMessage(voice.getPath(), "http://127.0.0.1/v.amr", 5, "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createImageMessage("", "", "http://127.0.0.1/p.jpg", "me01", "bob02", "", 0, true),
                ChatMessageUtil.createLocationMessage("[\"113.2\",\"23.1\",\"Park Road 1\"]", "me01", "bob02", "", 0, true),
                ChatMessageUtil.createVideoMessage("", "", "http://127.0.0.1/v.mp4", 4, "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createTypedTextMessage("sms text", "me01", "bob02", "", 0, true),
                ChatMessageUtil.createSystemMessage("Bob joined", 0));
        ListView list = openChat(LitePal.findFirst(Chat.class)).findViewById(R.id.listview);
        assertEquals(8, list.getAdapter().getCount());

        android.view.View text = row(list, 1);
        assertEquals("hello me", text(text, R.id.tvContent));
        assertEquals("Bob", text(text, R.id.tvName));
        android.view.View voiceRow = row(list, 2);
        assertTrue(shown(voiceRow, R.id.layout_audio));
        assertEquals("5''", text(voiceRow, R.id.tvSecond));
        assertTrue(shown(voiceRow, R.id.ivUnRead));
        android.view.View picture = row(list, 3);
        assertTrue(shown(picture, R.id.ivPicture));
        assertFalse(shown(picture, R.id.tvContent));
        assertEquals("我", text(picture, R.id.tvName));
        android.view.View location = row(list, 4);
        assertTrue(shown(location, R.id.layout_location));
        assertEquals("Park Road 1", text(location, R.id.tvAddress));
        assertTrue(shown(row(list, 5), R.id.ivVideoPicture));
        android.view.View sms = row(list, 6);
        assertEquals("sms text", text(sms, R.id.tvContent));
        assertTrue(shown(sms, R.id.tvSms));
        android.view.View system = row(list, 7);
        assertEquals("Bob joined", text(system, R.id.tvSystemMessage));
        assertFalse(shown(system, R.id.layout_content));
    }

    @Test
    public void chatRowClicksOpenTheirScreens() throws Exception {
        java.io.File picture = new java.io.File(app.getFilesDir(), "p.jpg");
        picture.createNewFile();
        Chat chat = chatWithBob(
                ChatMessageUtil.createTextMessage("a long text", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createImageMessage(picture.getPath(), picture.getPath(), "", "me01", "bob02", "", 0, true),
                ChatMessageUtil.createLocationMessage("[\"113.2\",\"23.1\",\"Park Road 1\"]", "bob02", "me01", "Bob", 0, false));
        ChatMessageActivity activity = openChat(chat);
        ListView list = activity.findViewById(R.id.listview);

        // a text opens in full on a double tap
        android.view.View content = row(list, 1).findViewById(R.id.tvContent);
        content.performClick();
        content.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.chat.ChatTextLargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a long text", next.getStringExtra("strContent"));

        row(list, 1).findViewById(R.id.ivHead).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("me01", ((Contactinfo) next.getSerializableExtra("contact")).getCcid());

        row(list, 2).findViewById(R.id.layout_data).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getPath(), next.getStringArrayListExtra("select_image").get(0));

        row(list, 3).findViewById(R.id.layout_data).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.chat.SelectLocationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isView", false));
    }

    @Test
    public void voiceRowPlaysAndMarksItHeard() throws Exception {
        java.io.File voice = new java.io.File(app.getFilesDir(), "v.amr");
        voice.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MessageInfo clip = ChatMessageUtil.createVoiceMessage(voice.getPath(), "http://127.0.0.1/v.amr", 5, "bob02", "me01", "Bob", 0, false);
        clip.setStatus(1);
        ListView list = openChat(chatWithBob(clip)).findViewById(R.id.listview);
        assertTrue(shown(row(list, 1), R.id.ivUnRead));

        row(list, 1).findViewById(R.id.layout_data).performClick();
        idle();
        assertEquals(2, LitePal.find(MessageInfo.class, clip.getId()).getIsread());
        assertFalse(shown(row(list, 1), R.id.ivUnRead));
    }

    @Test
    public void videoRowPlaysInItsFragment() {
        String url = "http://127.0.0.1/v.mp4";
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(url, new java.util.HashMap<String, String>()),
                1000, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        ChatMessageActivity activity = openChat(chatWithBob(
                ChatMessageUtil.createVideoMessage("", "", url, 4, "bob02", "me01", "Bob", 0, false)));
        row((ListView) activity.findViewById(R.id.listview), 1).findViewById(R.id.layout_data).performClick();
        idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(player instanceof MicroVideoPlayFragment);
        assertEquals(url, player.getArguments().getString("videopath"));

        // its "all videos" button lists the chat's media
        player.getView().findViewById(R.id.iv_microvideo_all).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.chat.player.ChatMediaAllAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LitePal.findFirst(Chat.class).getId(), next.getIntExtra("sid", 0));
    }

    /** Long-presses the row and picks item which of the menu it opens. */
    private static void menu(ListView list, int pos, int which) {
        row(list, pos).findViewById(R.id.layout_data).performLongClick();
        ListView menu = PopupHelper.getInstance().popupWindow.getContentView().findViewById(R.id.setchat_listview);
        shadowOf(menu).performItemClick(which);
        idle();
    }

    @Test
    public void rowMenuCopiesAndDeletes() {
        Chat chat = chatWithBob(
                ChatMessageUtil.createTextMessage("copy me", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createTextMessage("delete me", "bob02", "me01", "Bob", 0, false));
        ListView list = openChat(chat).findViewById(R.id.listview);
        menu(list, 1, 0); // 复制
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("copy me", ((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        menu(list, 2, 2); // 删除
        PopupHelper.getInstance().popupWindow.getContentView().findViewById(R.id.btnOK).performClick();
        idle();
        List<MessageInfo> left = LitePal.where("sid=?", "" + chat.getId()).find(MessageInfo.class);
        assertEquals(1, left.size());
        assertEquals("copy me", left.get(0).getContent());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void rowMenuForwardsToAnotherChat() {
        Contactinfo amy = new Contactinfo();
        amy.setCcid("amy03");
        amy.setName("Amy");
        amy.save();
        Chat amyChat = ChatMessageUtil.getOrCreateChat("Amy", "amy03", 1);
        ChatMessageActivity activity = openChat(chatWithBob(
                ChatMessageUtil.createTextMessage("pass it on", "bob02", "me01", "Bob", 0, false)));
        menu((ListView) activity.findViewById(R.id.listview), 1, 1); // 转发
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.chat.TranferMessageActivity.class.getName(), next.getComponent().getClassName());

        Activity transfer = Robolectric.buildActivity(com.selvinia.gdnx.ui.chat.TranferMessageActivity.class, next).setup().get();
        ListView chats = transfer.findViewById(R.id.listview_chat);
        int amyRow = ((Chat) chats.getAdapter().getItem(0)).getId() == amyChat.getId() ? 0 : 1;
        shadowOf(chats).performItemClick(amyRow);
        android.view.View confirm = PopupHelper.getInstance().popupWindow.getContentView();
        assertEquals("Amy", ((TextView) confirm.findViewById(R.id.tvName)).getText().toString());
        confirm.findViewById(R.id.btnOK).performClick();
        idleFor(1500);
        assertTrue(transfer.isFinishing());
        List<MessageInfo> sent = LitePal.where("sid=?", "" + amyChat.getId()).find(MessageInfo.class);
        assertEquals(1, sent.size());
        assertEquals("pass it on", sent.get(0).getContent());
        assertEquals("amy03", sent.get(0).getReceiver());
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectModeDeletesTheCheckedRows() {
        Chat chat = chatWithBob(
                ChatMessageUtil.createTextMessage("one", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createTextMessage("two", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createTextMessage("three", "bob02", "me01", "Bob", 0, false));
        ChatMessageActivity activity = openChat(chat);
        ListView list = activity.findViewById(R.id.listview);
        menu(list, 1, 3); // 更多: select mode, this row checked
        TextView mark = activity.findViewById(R.id.right_mark);
        assertEquals(app.getString(R.string.str_delete), mark.getText().toString());
        assertTrue(shown(row(list, 3), R.id.ckdelete));
        row(list, 3).findViewById(R.id.ckdelete).performClick();

        mark.performClick();
        PopupHelper.getInstance().popupWindow.getContentView().findViewById(R.id.btnOK).performClick();
        idle();
        List<MessageInfo> left = LitePal.where("sid=?", "" + chat.getId()).find(MessageInfo.class);
        assertEquals(1, left.size());
        assertEquals("two", left.get(0).getContent());
    }

    @Test
    public void groupRowsNameTheirSender() {
        Contactinfo amy = new Contactinfo();
        amy.setCcid("amy03");
        amy.setName("Amy");
        amy.save();
        Mygroup group = new Mygroup();
        group.setGid("g77");
        group.setName("Class 3");
        group.setMembers("[\"me01\",\"amy03\"]");
        group.save();
        Chat chat = ChatMessageUtil.getOrCreateChat("Class 3", "g77", 2);
        MessageInfo hi = ChatMessageUtil.createTextMessage("hi class", "amy03", "me01", "", System.currentTimeMillis(), false);
        hi.setGid("g77");
        hi.setSid(chat.getId());
        hi.save();
        GroupChatMessageActivty activity = open(GroupChatMessageActivty.class, new Intent(app, GroupChatMessageActivty.class)
                .putExtra("sid", chat.getId()).putExtra("targetId", "g77"));
        android.view.View hiRow = row((ListView) activity.findViewById(R.id.listview), 1);
        assertEquals("Amy", text(hiRow, R.id.tvName));
        hiRow.findViewById(R.id.ivHead).performClick();
        assertEquals("amy03", ((Contactinfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("contact")).getCcid());
    }

    @Test
    public void chatMediaListsPicturesAndVideos() throws Exception {
        java.io.File picture = new java.io.File(app.getFilesDir(), "p.jpg");
        picture.createNewFile();
        Chat chat = chatWithBob(
                ChatMessageUtil.createTextMessage("no media", "bob02", "me01", "Bob", 0, false),
                ChatMessageUtil.createImageMessage(picture.getPath(), picture.getPath(), "", "me01", "bob02", "", 0, true),
                ChatMessageUtil.createVideoMessage("", "", "http://127.0.0.1/v.mp4", 4, "bob02", "me01", "Bob", 0, false));
        com.selvinia.gdnx.ui.chat.player.ChatMediaAllAcitivity media = Robolectric.buildActivity(
                com.selvinia.gdnx.ui.chat.player.ChatMediaAllAcitivity.class,
                new Intent(app, com.selvinia.gdnx.ui.chat.player.ChatMediaAllAcitivity.class).putExtra("sid", chat.getId())).setup().get();
        idle();
        GridView grid = media.findViewById(R.id.gv_media);
        assertEquals(2, grid.getAdapter().getCount());
        int pictureItem = ((MessageInfo) grid.getAdapter().getItem(0)).getType() == 3 ? 0 : 1;
        shadowOf(grid).performItemClick(pictureItem);
        Intent next = shadowOf(media).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getPath(), next.getStringArrayListExtra("select_image").get(0));

        shadowOf(grid).performItemClick(1 - pictureItem);
        idle();
        assertTrue(media.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MicroVideoPlayFragment);
    }

    @Test
    public void searchFindsAnnouncementsAndOpensOne() {
        for (int k = 0; k < 2; k++) {
            com.selvinia.gdnx.bean.sql.BannounceBean notice = new com.selvinia.gdnx.bean.sql.BannounceBean();
            notice.setBannounce_id("b" + k);
            notice.setTitle("sports day " + k);
            notice.setRealname("Teacher Li");
            notice.setCcid("t1");
            notice.setContent("bring trainers");
            notice.save();
        }
        com.selvinia.gdnx.ui.chat.SearchActivity search =
                Robolectric.buildActivity(com.selvinia.gdnx.ui.chat.SearchActivity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_title_content_et)).setText("sports");
        idle();
        ListView notices = search.findViewById(R.id.search_listview_ann);
        assertEquals(1, notices.getAdapter().getCount()); // one row per sender
        shadowOf(notices).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.chat.SearchDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(com.selvinia.gdnx.ui.chat.SearchDetailActivity.class, next).setup().get();
        idle();
        ListView found = detail.findViewById(R.id.searchdetail_listview_contact);
        assertEquals(2, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(((com.selvinia.gdnx.bean.sql.BannounceBean) next.getSerializableExtra("bannounce")).getTitle().startsWith("sports day"));
    }
}
