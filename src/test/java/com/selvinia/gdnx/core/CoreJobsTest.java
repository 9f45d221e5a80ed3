/*
 * Exercises the app's core parts directly, mostly without its screens. It covers the HTTP reply
 * handler's success, error, kick and loading-dialog paths, the login session read from
 * preferences, the chat and network observer registries, and the network receiver. It also covers
 * the push-stream service against a local socket and the background push notifications. Tests that
 * need a logged-in user store one with logIn, in the database and the preferences, before the code
 * under test runs. setUp resets the preferences singleton and the service's stopped flag, and
 * tearDown empties both observer registries, so no test sees another's leftovers.
 */
package com.selvinia.gdnx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.bean.CompaignMediaBeanListResult;
import com.selvinia.gdnx.bean.LiveListRecBean;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.receiver.NetworkReceiver;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.ChatObserver;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.other.ExistDialogActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of part core: the HTTP replies' paths, the session, observers, the network receiver, and
 * the branches of the push stream and push services that the stand-in never takes (a kick, a
 * background notification); the push stream's delivery and the live chat's socket are job tests of
 * ChatJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /**
     * Set in setUp from Robolectric's application for the current test.
     */
    private Application app;
    private final List<Chat> changedChats = new ArrayList<>();
    /**
     * Records each changed chat and ignores the other callbacks, so changedChats counts
     * onChatChanged calls only.
     */
    private final ChatObserver chatObserver = new ChatObserver() {
        @Override public void onChatChanged(Chat chatBean) { changedChats.add(chatBean); }
        @Override public void onRecordsReset() { }
        @Override public void onChatStickChanged(int oldStick, int newStick) { }
        @Override public void onGroupChanged(Mygroup mygroupBean) { }
    };

    @BeforeClass
    public static void standIn() throws Exception {
        // Prepares the server's data once, before any test of the class.
        Device.freshStandIn();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SharePrefrenceUtil keeps the first test's preferences object; each test has a fresh app.
        Field f = SharePrefrenceUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The push-stream test expects this flag to turn true, so it starts false in every test.
        XwgService.stopped = false;
    }

    @After
    public void tearDown() {
        // Both registries are singletons; an observer left behind would get the next test's
        // notifications.
        ChatSubject.getInstance().clearObservers();
        NetworkNotifier.getInstance().clearObservers();
    }

    /** A user logged in the way BaseActivity.saveUserData stores one. */
    private Clientuser logIn(String ccid, String uuid) {
        Clientuser user = new Clientuser();
        user.setCcid(ccid);
        user.setUuid(uuid);
        user.setMobile("13800000000");
        // The user is saved in the database and as JSON under user_info, with isLogin set, so code
        // reading either place finds the same user.
        user.save();
        SharePrefrenceUtil prefs = SharePrefrenceUtil.getInstance(app);
        prefs.putString("user_info", new com.google.gson.Gson().toJson(user));
        prefs.putBoolean2("isLogin", true);
        prefs.putString("phone", user.getMobile());
        return user;
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static boolean broadcastSent(Application app, String action) {
        // Looks through every broadcast the application has sent so far for one with that action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void noUserMeansEmptyUuidLogoutAndLoginScreen() {
        // isLogin is set but no user_info is stored; the id lookups return empty strings, clear
        // isLogin and start the login screen.
        SharePrefrenceUtil.getInstance(app).putBoolean2("isLogin", true);
        assertEquals("", AppUtil.getCcid(app));
        assertEquals("", AppUtil.getUuid(app));
        // The default true means false can only come from the value written back.
        assertFalse(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A handler as the app writes them: the type argument names the bean (the bank replies' one here). */
    static class Recorder extends QGHttpHandler<PlainResultBean> {
        /**
         * Each callback fills its own field, so a test can tell which path a reply took.
         */
        final List<Object> got = new ArrayList<>();
        boolean failure, timeout;
        String failed;
        Recorder(Context c) { super(c, false); }
        @Override public void onGetDataSuccess(PlainResultBean bean) { got.add(bean); }
        @Override public void onNetWorkFailure() { failure = true; }
        @Override public void onNetWorkTimeOut() { timeout = true; }
        @Override public void onFailed(String response) { failed = response; }
    }

    private static byte[] b(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    @Test
    public void errorRepliesTakeTheirPaths() {
        // An error body with a code still arrives as a PlainResultBean.
        Recorder coded = new Recorder(app);
        // The 500 body has code -1 and still reaches onGetDataSuccess as a bean.
        coded.onFailure(500, null, b("{\"code\":-1,\"msg\":\"bad\"}"), new Exception("500"));
        assertEquals(1, coded.got.size());
        assertEquals(-1, ((PlainResultBean) coded.got.get(0)).code);

        Recorder server = new Recorder(app);
        // Without a code, the 500 body goes to onFailed, and onGetDataSuccess is not called.
        server.onFailure(500, null, b("{\"msg\":\"服务器遇到了一个错误\"}"), new Exception("500"));
        assertNotNull(server.failed);
        assertTrue(server.got.isEmpty());

        Recorder empty = new Recorder(app);
        // Status 0 with no body at all is taken as a timeout.
        empty.onFailure(0, null, (byte[]) null, new Exception("io"));
        assertTrue(empty.timeout);
    }

    /** Handlers of the file and live lists, as the app writes them. */
    static class Files extends QGHttpHandler<CompaignMediaBeanListResult> {
        CompaignMediaBeanListResult got;
        boolean timeout;
        Files(Context c) { super(c, false); }
        @Override public void onGetDataSuccess(CompaignMediaBeanListResult bean) { got = bean; }
        @Override public void onNetWorkFailure() { }
        @Override public void onNetWorkTimeOut() { timeout = true; }
    }

    static class Lives extends QGHttpHandler<LiveListRecBean> {
        LiveListRecBean got;
        boolean timeout;
        Lives(Context c) { super(c, false); }
        @Override public void onGetDataSuccess(LiveListRecBean bean) { got = bean; }
        @Override public void onNetWorkFailure() { }
        @Override public void onNetWorkTimeOut() { timeout = true; }
    }

    /** A file with no mobile (the bean's sample) and a live room's host phone are read as sent. */
    @Test
    public void mobileFieldsReadAsSent() {
        Files files = new Files(app);
        files.onSuccess(200, null, b("{\"status\":1,\"total\":1,\"list\":[{\"cmid\":\"c1\",\"mobile\":\"\",\"title\":\"basic.docx\"}]}"));
        // Success is delivered on the main looper, so it is run before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(files.timeout);
        // An empty mobile in the reply stays an empty string.
        assertEquals("", files.got.list.get(0).getMobile());

        Lives lives = new Lives(app);
        lives.onSuccess(200, null, b("{\"status\":1,\"total\":1,\"list\":[{\"lid\":\"5001\",\"mobile\":\"13800000001\"}]}"));
        ShadowLooper.idleMainLooper();
        assertFalse(lives.timeout);
        assertEquals("13800000001", lives.got.list.get(0).getMobile());
    }

    /** Offline, the login is not sent: the login screen says so at once. */
    @Test
    public void aLoginWithoutNetworkShowsTheNetworkMessage() {
        Device d = new Device().start();
        d.tap("同意");
        // Offline from here, so the login tap finds no network.
        goOffline();
        d.type("mobile_et", "13800000011");
        d.type("passwd_et", "123456");
        d.tap("login_login_bt");
        assertEquals("网络连接失败，请检查您的网络设置", d.toast());
        assertTrue(d.top() instanceof LoginActivity);
    }

    @Test
    public void kickedSessionLogsOutAndShowsTheDialog() {
        logIn("20005", "uuid-k");
        Recorder h = new Recorder(app);
        // status -100 clears isLogin and starts ExistDialogActivity, and the bean still reaches
        // onGetDataSuccess, so got holds one.
        h.onSuccess(200, null, b("{\"status\":-100,\"msg\":\"kicked\"}"));
        ShadowLooper.idleMainLooper();
        assertFalse(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", true));
        assertEquals(ExistDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, h.got.size());

        // Once logged out, a second kick opens nothing.
        new Recorder(app).onSuccess(200, null, b("{\"status\":-100}"));
        ShadowLooper.idleMainLooper();
        // Null: no activity was started after the first kick's dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatSubjectTellsRegisteredObserversOnly() {
        ChatSubject subject = ChatSubject.getInstance();
        subject.addObserver(chatObserver);
        // Added twice, yet one notify yields one call, so a duplicate observer is not kept twice.
        subject.addObserver(chatObserver);
        Chat chat = ChatMessageUtil.getOrCreateChat("Eve", "30006", 1);

        subject.notifyChatChanged(chat);
        assertEquals(1, changedChats.size());
        assertSame(chat, changedChats.get(0));

        // deleteChat notifies once and removes the chat from the store.
        subject.deleteChat(app, chat);
        assertEquals(2, changedChats.size());
        assertNull(ChatMessageUtil.findChat("30006", 1));

        subject.removeObserver(chatObserver);
        // After removal the observer gets nothing, and the count stays at 2.
        subject.notifyChatChanged(chat);
        assertEquals(2, changedChats.size());
    }

    @Test
    public void networkReceiverStartsPushAndTellsObserversWhenOnline() {
        logIn("20007", "uuid-n");
        final List<Boolean> states = new ArrayList<>();
        // Each change hands the observer one boolean, which the method reference adds to states.
        NetworkNotifier.getInstance().addObserver((NetworkObserver) states::add);
        NetworkReceiver receiver = new NetworkReceiver();

        // Online, as Robolectric starts, and with a logged-in user, the receiver starts XwgService
        // with action xwg.START and reports true.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(XwgService.class.getName(), start.getComponent().getClassName());
        assertEquals("xwg.START", start.getAction());
        assertEquals(1, states.size());
        assertTrue(states.get(0));

        goOffline();
        // Offline, the receiver starts no service and tells no observer, so states keeps one
        // entry.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, states.size());
    }

    /** A push server on localhost: the service connects to the saved server and a kick line logs out. */
    @Test
    public void pushStreamKickLogsOutAndShowsTheDialog() throws Exception {
        logIn("20010", "uuid-p");
        goOffline();
        // Port 0 takes any free port, with a backlog of 1, on the loopback address.
        final java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        final String[] request = new String[1];
        Thread push = new Thread(() -> {
            try (java.net.Socket s = server.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
                // The request line is kept to check the stream's path and query.
                request[0] = in.readLine();
                // Skips the request headers up to the empty line that ends them.
                while (!in.readLine().isEmpty()) { }
                java.io.OutputStream out = s.getOutputStream();
                // An HTTP/1.0 reply with two JSON lines for CC_MSG:uuid-p: a next_seq line, then a
                // data line whose content holds a KIK key.
                out.write(b("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n"
                        + "{\"type\":\"next_seq\",\"cname\":\"CC_MSG:uuid-p\",\"seq\":1}\n"
                        + "{\"type\":\"data\",\"cname\":\"CC_MSG:uuid-p\",\"seq\":1,\"content\":\"{\\\"KIK\\\":\\\"1\\\"}\"}\n"));
                out.flush();
                // Keeps the socket open half a second so the client can read both lines first.
                Thread.sleep(500);
            } catch (Exception ignored) { }
        });
        push.start();
        // Started with xwg.START; the server's address reaches the service only through
        // saveIcometServers below.
        ServiceController<XwgService> c = Robolectric.buildService(XwgService.class,
                new Intent(app, XwgService.class).setAction("xwg.START")).create().startCommand(0, 1);
        // The server list as PingHandler hands it over.
        com.selvinia.gdnx.bean.PingBean ping = new com.selvinia.gdnx.bean.PingBean();
        // The address is written as host:port, from the socket actually bound.
        ping.setServer(new String[]{server.getInetAddress().getHostAddress() + ":" + server.getLocalPort()});
        c.get().saveIcometServers(ping);
        SharePrefrenceUtil prefs = SharePrefrenceUtil.getInstance(app);
        // Up to 150 rounds of 20 ms real time, 3 s in all, running the main looper each time,
        // until isLogin turns false.
        for (int i = 0; i < 150 && prefs.getBoolean("isLogin", true); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        push.join(2000);
        server.close();
        // The channel name arrives URL-encoded, its colon as %3A, and the stream starts at seq 0.
        assertTrue(request[0].startsWith("GET /stream?cname=CC_MSG%3Auuid-p&seq=0"));
        assertTrue(broadcastSent(app, "com.selvinia.gdnx.icomet.success"));
        assertFalse(prefs.getBoolean("isLogin", true));
        // The kick stops the service as well as logging out.
        assertTrue(XwgService.stopped);
        assertEquals(ExistDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        c.destroy();
    }

    /** A Umeng push while the app is in the background: a chat push and a notice push each show a notification. */
    @Test
    public void backgroundPushPostsANotification() {
        logIn("20011", "uuid-u");
        android.app.ActivityManager.RunningAppProcessInfo proc = new android.app.ActivityManager.RunningAppProcessInfo();
        proc.processName = app.getPackageName();
        // IMPORTANCE_CACHED for the app's own process makes the app count as in the background.
        proc.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(proc));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        com.selvinia.gdnx.service.UmengNotificationService push =
                Robolectric.buildService(com.selvinia.gdnx.service.UmengNotificationService.class).create().get();

        // A notification-type TEXT_MSG push: exactly one notification is posted, and its text
        // contains the push's body text.
        push.onMessage(app, new Intent().putExtra("body", "{\"msg_id\":\"uu1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"Fay\",\"text\":\"see you at eight\"},"
                + "\"extra\":{\"type\":\"TEXT_MSG\",\"ccid\":\"30011\",\"realname\":\"Fay\",\"oid\":\"0\"}}"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("see you at eight"));

        // For an ANN_MSG the notification text is realname followed by " : 公告", not the body's
        // text.
        push.onMessage(app, new Intent().putExtra("body", "{\"body\":{\"text\":\"new notice\"},"
                + "\"extra\":{\"type\":\"ANN_MSG\",\"ccid\":\"30012\",\"realname\":\"Head\"}}"));
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Head : 公告", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
    }

    /** A request made with its dialog shows the loading dialog until the reply arrives. */
    @Test
    public void loadingDialogShowsUntilTheReply() {
        // A real activity is needed: a dialog added from the application context has no window
        // token and is refused.
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        // The true flag asks the handler to show the loading dialog while the request is out.
        QGHttpHandler<PlainResultBean> h = new QGHttpHandler<PlainResultBean>(screen, true) {
            @Override public void onGetDataSuccess(PlainResultBean bean) { got.add(bean); }
            @Override public void onNetWorkFailure() { }
            @Override public void onNetWorkTimeOut() { }
        };
        // The dialog is shown through the main looper, so the looper runs before the check.
        ShadowLooper.idleMainLooper();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());

        h.onSuccess(200, null, b("{\"code\":0,\"msg\":\"ok\"}"));
        ShadowLooper.idleMainLooper();
        // The reply closes the dialog and is still delivered once.
        assertFalse(loading.isShowing());
        assertEquals(1, got.size());
    }
}
