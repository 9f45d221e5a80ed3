package com.selvinia.gdnx.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.ApplicationAllActivity;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.contact.ChatSelectContactActivity;
import com.selvinia.gdnx.ui.contact.ContactListNewActivity;
import com.selvinia.gdnx.ui.fragment.ContactFragment;
import com.selvinia.gdnx.ui.fragment.IndexFragment;
import com.selvinia.gdnx.ui.fragment.MessageFragment;
import com.selvinia.gdnx.ui.fragment.PersonFragment;
import com.selvinia.gdnx.ui.other.LoaddingActivity;
import com.selvinia.gdnx.ui.person.EditPassWd;
import com.selvinia.gdnx.ui.person.FeedBackActivity;
import com.selvinia.gdnx.ui.person.MultiUser;
import com.selvinia.gdnx.ui.person.MyCollectActivity;
import com.selvinia.gdnx.ui.person.MyCollectListActivity;
import com.selvinia.gdnx.ui.person.PersonInfo;
import com.selvinia.gdnx.ui.person.Set;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.user.FillVerificationCodeActivity;
import com.selvinia.gdnx.ui.user.FindPasswordActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.ui.user.SetPasswordActivity;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Job tests of the shell: splash, login, password reset and change, the main tabs and app grids, the person
 * screens, feedback, collections, accounts, contacts and group creation, popups, the share sheet, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    static final String CCID = "10001";
    static final String MOBILE = "13800138000";

    Application app;

    @Before
    public void setUp() throws Exception {
        // Process-wide singletons of the app outlive one test's Application: start each test afresh.
        resetStatic(SharePrefrenceUtil.class, "instance");
        PopupHelper.getInstance().dismissPopup();
        MainActivity.currentPage = 0;
        app = RuntimeEnvironment.getApplication();
        // Every screen asks for the phone-state permission on creation; granted, it asks nothing.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The servers can't be reached: the device is offline, so RequestClient sends nothing.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Avatars load from a CDN host through the image loader: keep it off the network too.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().denyNetworkDownloads(true);
    }

    @After
    public void tearDown() {
        PopupHelper.getInstance().dismissPopup();
    }

    // ---------------------------------------------------------------- splash

    @Test
    public void splashOpensLoginOrMainByLoginState() {
        // First start: straight to login.
        LoaddingActivity first = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        assertStarted(first, LoginActivity.class);
        assertTrue(first.isFinishing());

        // Later starts, logged out: the countdown is started, then login.
        LoaddingActivity loggedOut = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
        assertEquals(5, timer.getIntExtra("timer_count", 0));
        assertStarted(loggedOut, LoginActivity.class);

        // Logged in: the main screen.
        logIn();
        LoaddingActivity loggedIn = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        assertStarted(loggedIn, MainActivity.class);
        assertTrue(loggedIn.isFinishing());
    }

    @Test
    public void timerCountdownEndsTheSplash() throws Exception {
        LoaddingActivity splash = Robolectric.buildActivity(LoaddingActivity.class).get();
        final List<Integer> counts = new ArrayList<Integer>();
        app.registerReceiver(splash.new TimerBroadcastReceiver(), new IntentFilter("xwgcc.timer.count"));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getIntExtra("timer_count", -1));
            }
        }, new IntentFilter("xwgcc.timer.count"));

        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class,
                new Intent(app, TimerService.class).putExtra("timer_count", 1)).create().startCommand(0, 1);
        try {
            waitFor(() -> counts.size() >= 2, 15000);
        } finally {
            service.destroy();
        }
        assertEquals(1, (int) counts.get(0));
        assertEquals(0, (int) counts.get(1));
        assertStarted(splash, LoginActivity.class);
    }

    // ---------------------------------------------------------------- login

    @Test
    public void loginRefusesEmptyAndInvalidInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_login_bt);

        button.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        setText(login, R.id.mobile_et, MOBILE);
        button.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        setText(login, R.id.passwd_et, "secret1");
        setText(login, R.id.mobile_et, "1380013");
        button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        setText(login, R.id.mobile_et, "23800138000");
        button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginAsksPrivacyConsentThenChecksPasswordAndSendsTheRequest() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_login_bt);
        setText(login, R.id.mobile_et, MOBILE);
        setText(login, R.id.passwd_et, "secret1");

        // Not yet agreed: the privacy dialog comes first, nothing is sent.
        button.performClick();
        idle();
        PopupWindow popup = PopupHelper.getInstance().popupWindow;
        assertTrue(popup.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // Agreeing stores the consent and goes on with the login; offline it ends in the
        // handler's network-failure branch.
        popup.getContentView().findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertTrue(SharePrefrenceUtil.getInstance(app).getBoolean("show_privates", false));
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        setText(login, R.id.passwd_et, "123");
        button.performClick();
        assertEquals("密码不能小于6位或大于16位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordChecksThePhoneThenConfirmsAndRequestsACode() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        View next = find.findViewById(R.id.findpswd_btnext);

        next.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        setText(find, R.id.findpswd_phone, "23800138000");
        next.performClick();
        assertEquals("你输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());

        // A mobile number is confirmed first; OK requests the code (offline: the failure branch).
        setText(find, R.id.findpswd_phone, MOBILE);
        next.performClick();
        idle();
        PopupWindow popup = PopupHelper.getInstance().popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSuccessStoresTheUserAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        QGHttpHandler<?> handler = loginHandler(login);
        handler.onSuccess(200, null, "{\"status\":1,\"uuid\":\"uuid-9\",\"ccid\":\"20002\"}".getBytes("UTF-8"));
        idle();

        Clientuser saved = LitePal.findFirst(Clientuser.class);
        assertNotNull(saved);
        assertEquals("20002", saved.getCcid());
        assertEquals(MOBILE, saved.getMobile());
        SharePrefrenceUtil prefs = SharePrefrenceUtil.getInstance(app);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertTrue(prefs.getString("user_info").contains("uuid-9"));
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void loginRefusedByServerShowsItsMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginHandler(login).onSuccess(200, null, "{\"status\":2}".getBytes("UTF-8"));
        idle();
        assertEquals("帐号或密码不正确", ShadowToast.getTextOfLatestToast());

        loginHandler(login).onSuccess(200, null, "{\"status\":3}".getBytes("UTF-8"));
        idle();
        assertEquals("无此帐号", ShadowToast.getTextOfLatestToast());

        assertFalse(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", false));
        assertNull(LitePal.findFirst(Clientuser.class));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- main screen

    @Test
    public void mainTabsSwitchThePages() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());

        main.findViewById(R.id.layout_msg).performClick();
        idle();
        assertTrue(currentPage(pager) instanceof MessageFragment);
        assertEquals(main.getString(R.string.str_message), title(main));

        main.findViewById(R.id.layout_mine).performClick();
        idle();
        assertTrue(currentPage(pager) instanceof PersonFragment);
        assertEquals(main.getString(R.string.str_person), title(main));

        main.findViewById(R.id.layout_notice).performClick();
        idle();
        assertTrue(currentPage(pager) instanceof IndexFragment);
    }

    @Test
    public void personPageShowsTheUserAndOpensSetAndPersonInfo() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.layout_mine).performClick();
        idle();
        PersonFragment person = (PersonFragment) currentPage((ViewPager) main.findViewById(R.id.pager));
        View root = person.getView();
        assertEquals("李老师", text(root, R.id.person_userinfo_username));
        assertEquals("CC号:" + CCID, text(root, R.id.person_userinfo_ccid));

        root.findViewById(R.id.person_set_rl).performClick();
        assertStarted(main, Set.class);
        root.findViewById(R.id.person_userinfo_rl).performClick();
        assertStarted(main, PersonInfo.class);
    }

    @Test
    public void personInfoShowsTheStoredUser() {
        logIn();
        PersonInfo info = Robolectric.buildActivity(PersonInfo.class).setup().get();
        assertEquals("李老师", text(info.getWindow().getDecorView(), R.id.personinfo_username_tv));
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.personinfo_usergender_tv));
        assertEquals(MOBILE, text(info.getWindow().getDecorView(), R.id.personinfo_phonenum_tv));
    }

    @Test
    public void genderPopupChangesTheGenderAndPersonInfoShowsIt() throws Exception {
        logIn();
        PersonInfo info = Robolectric.buildActivity(PersonInfo.class).setup().get();
        info.findViewById(R.id.personinfo_usergender_rl).performClick();
        PopupWindow popup = PopupHelper.getInstance().popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_gender_female_rl).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());

        // The server accepts female (2): the contact row is updated and the screen shows it.
        Field f = PersonInfo.class.getDeclaredField("contactInfo");
        f.setAccessible(true);
        handler("com.selvinia.gdnx.util.popubwindow.ContactUpdateHandler", PopupHelper.getInstance(), info, info, f.get(info), 2)
                .onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, LitePal.where("ccid = ?", CCID).findFirst(Contactinfo.class).getGender());
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.personinfo_usergender_tv));
    }

    // ---------------------------------------------------------------- settings, logout, popups

    @Test
    public void exitConfirmDialogButtonsCallBack() {
        logIn();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Set set = Robolectric.buildActivity(Set.class).setup().get();

        set.findViewById(R.id.set_exit).performClick();
        PopupWindow popup = PopupHelper.getInstance().popupWindow;
        assertTrue(popup.isShowing());
        assertEquals("确认退出?", text(popup.getContentView(), R.id.content));
        popup.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // OK goes on to the logout request; offline it ends in the handler's failure branch.
        set.findViewById(R.id.set_exit).performClick();
        popup = PopupHelper.getInstance().popupWindow;
        popup.getContentView().findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(set.getString(R.string.str_network_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(SharePrefrenceUtil.getInstance(app).getBoolean("check_memery", false));
        assertTrue(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", false));
    }

    @Test
    public void logoutAnswerEndsTheSessionOnlyWhenAccepted() throws Exception {
        logIn();
        Set kept = Robolectric.buildActivity(Set.class).setup().get();
        logoutHandler(kept).onSuccess(200, null, "{\"status\":0}".getBytes("UTF-8"));
        idle();
        assertTrue(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", false));
        assertFalse(kept.isFinishing());

        Set set = Robolectric.buildActivity(Set.class).setup().get();
        logoutHandler(set).onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        assertFalse(SharePrefrenceUtil.getInstance(app).getBoolean("isLogin", false));
        assertTrue(set.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- contacts

    @Test
    public void contactTabListsStoredGroupsAndOpensTheirMembers() throws Exception {
        logIn();
        Mygroup group = group();
        group.save();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        final ContactFragment contacts = (ContactFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        final ListView list = (ListView) contacts.getView().findViewById(R.id.listview_class);
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getVisibility() == View.VISIBLE, 15000);
        assertEquals("一年级1班", ((Mygroup) list.getAdapter().getItem(0)).getName());

        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactListNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", ((Mygroup) next.getSerializableExtra("group")).getGid());
    }

    @Test
    public void contactListShowsTheGroupsStoredContacts() throws Exception {
        logIn();
        contact("10002", "王小明", "13900000001");
        contact("10003", "张小红", "13900000002");
        Intent intent = new Intent(app, ContactListNewActivity.class).putExtra("group", group());
        final ContactListNewActivity screen = Robolectric.buildActivity(ContactListNewActivity.class, intent).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return screen.adapter.getCount() == 2;
        }, 15000);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(screen.adapter.getItem(i).getName());
        }
        assertTrue(names.contains("王小明") && names.contains("张小红"));
        assertEquals(String.format(screen.getString(R.string.str_contact_size), "2"), screen.contactCountView.getText().toString());
        assertEquals("一年级1班", screen.left.getText().toString());
    }

    @Test
    public void pickedContactsCreateAGroupChat() throws Exception {
        logIn();
        contact("10002", "王小明", "13900000001");
        contact("10003", "张小红", "13900000002");
        Intent intent = new Intent(app, ChatSelectContactActivity.class).putExtra("group", group()).putExtra("from", "select_contact");
        final ChatSelectContactActivity pick = Robolectric.buildActivity(ChatSelectContactActivity.class, intent).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return pick.adapter.getCount() == 2;
        }, 15000);

        // Select all, then Next: three members with the user, so a group is requested (offline: failure branch).
        pick.findViewById(R.id.right_mark).performClick();
        assertEquals("取消", text(pick.getWindow().getDecorView(), R.id.right_mark));
        pick.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());

        String members = "[\"" + CCID + "\",\"10002\",\"10003\"]";
        handler("com.selvinia.gdnx.ui.contact.CreateGroupHandler", pick, pick, true, app, members, null)
                .onSuccess(200, null, "{\"status\":0}".getBytes("UTF-8"));
        idle();
        assertEquals("创建群失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());

        handler("com.selvinia.gdnx.ui.contact.CreateGroupHandler", pick, pick, true, app, members, null)
                .onSuccess(200, null, "{\"status\":1,\"gid\":\"g9\",\"gname\":\"兴趣小组\"}".getBytes("UTF-8"));
        idle();
        Mygroup created = LitePal.where("gid = ?", "g9").findFirst(Mygroup.class);
        assertEquals("兴趣小组", created.getName());
        assertEquals(members, created.getMembers());
        assertEquals(1, created.getIsowner());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selvinia.gdnx.ui.chat.GroupChatMessageActivty", chat.getComponent().getClassName());
        assertEquals("g9", chat.getStringExtra("targetId"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void shareSheetCollectsTheItemAndCloses() throws Exception {
        logIn();
        com.selvinia.gdnx.bean.ShareLoveDeleteBean bean = new com.selvinia.gdnx.bean.ShareLoveDeleteBean();
        bean.type = com.selvinia.gdnx.bean.QXTTYPE.FILE;
        bean.shareMessageBean = new com.selvinia.gdnx.bean.ShareMessageBean();
        bean.rid = "31";
        bean.oid = "21";
        Intent intent = new Intent(app, ShareLoveDelete.class).putExtra(ShareLoveDelete.KEY_BEAN, bean);
        ShareLoveDelete sheet = Robolectric.buildActivity(ShareLoveDelete.class, intent).setup().get();

        sheet.findViewById(R.id.iv_collect).performClick();
        idle();
        Field f = ShareLoveDelete.class.getDeclaredField("collectHttp");
        f.setAccessible(true);
        QGHttpHandler<?> answer = (QGHttpHandler<?>) f.get(sheet);
        answer.onSuccess(200, null, "{\"status\":0,\"message\":\"已达上限\"}".getBytes("UTF-8"));
        idle();
        assertEquals("已达上限", ShadowToast.getTextOfLatestToast());

        sheet = Robolectric.buildActivity(ShareLoveDelete.class, intent).setup().get();
        sheet.findViewById(R.id.iv_collect).performClick();
        idle();
        ((QGHttpHandler<?>) f.get(sheet)).onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    // ---------------------------------------------------------------- pull to refresh

    @Test
    public void pullDownToRefreshCallsTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(host);
        host.setContentView(view, new FrameLayout.LayoutParams(-1, -1));
        idle();
        final List<String> calls = new ArrayList<String>();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> v) {
                calls.add("end");
            }

            @Override
            public void b(PullToRefreshBase<ListView> v) {
                calls.add("start");
            }
        });

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));

        assertEquals(1, calls.size());
        assertEquals("start", calls.get(0));
        assertTrue(view.isRefreshing());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
    }

    // ---------------------------------------------------------------- password reset, change password, feedback

    @Test
    public void verificationCodeIsCheckedThenOpensSetPassword() throws Exception {
        Intent intent = new Intent(app, FillVerificationCodeActivity.class).putExtra("phone", MOBILE);
        FillVerificationCodeActivity fill = Robolectric.buildActivity(FillVerificationCodeActivity.class, intent).setup().get();
        View next = fill.findViewById(R.id.btnNext);
        next.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        setText(fill, R.id.etCode, "123456");
        next.performClick();
        idle();
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());

        handler("com.selvinia.gdnx.ui.user.VerifyCodeHandler", fill, fill, true, 0).onSuccess(200, null, "{\"status\":-1}".getBytes("UTF-8"));
        idle();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fill).getNextStartedActivity());

        handler("com.selvinia.gdnx.ui.user.VerifyCodeHandler", fill, fill, true, 0).onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        Intent set = shadowOf(fill).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("123456", set.getStringExtra("authcode"));
        assertEquals(MOBILE, set.getStringExtra("phone"));
    }

    @Test
    public void setPasswordChecksTheRulesThenSubmits() {
        Intent intent = new Intent(app, SetPasswordActivity.class).putExtra("phone", MOBILE).putExtra("authcode", "123456");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        assertEquals(MOBILE, text(set.getWindow().getDecorView(), R.id.tvPhone));
        View save = set.findViewById(R.id.btnSaveAndLogin);

        save.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        setText(set, R.id.etPassword, "abc12");
        setText(set, R.id.etPasswordConfirm, "abc12");
        save.performClick();
        idle();
        assertEquals("密码不能小于8位或大于16位", popupText());
        setText(set, R.id.etPassword, "abcd1234");
        save.performClick();
        idle();
        assertEquals("两次密码输入不一致", popupText());

        // Valid: the request goes out (offline: the failure branch) and the button is locked.
        PopupHelper.getInstance().dismissPopup();
        setText(set, R.id.etPasswordConfirm, "abcd1234");
        save.performClick();
        idle();
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isClickable());
    }

    @Test
    public void changePasswordChecksTheCurrentOneAndStoresTheNewOne() throws Exception {
        logIn();
        Clientuser user = LitePal.findFirst(Clientuser.class);
        user.setPasswd(com.selvinia.gdnx.util.CryptoUtil2.encrypt("oldpass12"));
        user.save();
        EditPassWd edit = Robolectric.buildActivity(EditPassWd.class).setup().get();
        View save = edit.findViewById(R.id.right_mark);

        setText(edit, R.id.editpasswd_et1, "wrongpass1");
        setText(edit, R.id.editpasswd_et2, "newpass123");
        setText(edit, R.id.editpasswd_et3, "newpass124");
        save.performClick();
        assertEquals("当前密码不正确", ShadowToast.getTextOfLatestToast());

        setText(edit, R.id.editpasswd_et1, "oldpass12");
        save.performClick();
        idle();
        assertEquals("密码不一致 请重新输入", popupText());
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.editpasswd_et3));

        PopupHelper.getInstance().dismissPopup();
        setText(edit, R.id.editpasswd_et3, "newpass123");
        save.performClick();
        idle();
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());

        handler("com.selvinia.gdnx.ui.person.ChangePasswdHandler", edit, edit, true).onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(com.selvinia.gdnx.util.CryptoUtil2.encrypt("newpass123"), LitePal.findFirst(Clientuser.class).getPasswd());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndClosesWhenSent() throws Exception {
        logIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = feedback.findViewById(R.id.right_mark);
        setText(feedback, R.id.feedback_text, "   ");
        send.performClick();
        assertEquals("请先输入反馈意见", ShadowToast.getTextOfLatestToast());

        setText(feedback, R.id.feedback_text, "通知收不到");
        send.performClick();
        idle();
        assertEquals("网络连接失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        handler("com.selvinia.gdnx.ui.person.FeedBackHandler", feedback, feedback, true).onSuccess(200, null, "{\"status\":1}".getBytes("UTF-8"));
        idle();
        assertEquals("发送成功,感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    // ---------------------------------------------------------------- collections, accounts, app grids

    @Test
    public void collectionsListTheServersAnnouncementsAndOpenThem() throws Exception {
        logIn();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        collect.findViewById(R.id.announce_rl).performClick();
        Intent intent = shadowOf(collect).getNextStartedActivity();
        assertEquals(MyCollectListActivity.class.getName(), intent.getComponent().getClassName());

        MyCollectListActivity list = Robolectric.buildActivity(MyCollectListActivity.class, intent).setup().get();
        assertEquals("公告收藏", list.left.getText().toString());
        handler("com.selvinia.gdnx.ui.person.BannounceListHandler", list, app).onSuccess(200, null,
                "{\"status\":1,\"total\":1,\"list\":[{\"_id\":\"11\",\"title\":\"开学通知\",\"content\":\"9月1日开学\"}]}".getBytes("UTF-8"));
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1, 15000);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("开学通知", text(row, R.id.title));

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew", detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("bannounce"));
    }

    @Test
    public void multiUserListsTheDevicesAccountsAndMarksTheCurrentOne() throws Exception {
        logIn();
        MultiUser multi = Robolectric.buildActivity(MultiUser.class).setup().get();
        ListView users = (ListView) multi.findViewById(R.id.multiuser_lv);
        assertEquals(0, users.getAdapter().getCount());

        handler("com.selvinia.gdnx.ui.person.MultiUserHandler2", multi, multi, true).onSuccess(200, null,
                ("{\"status\":1,\"users\":[{\"ccid\":\"" + CCID + "\",\"name\":\"李老师\"},{\"ccid\":\"10002\",\"name\":\"王老师\"}]}").getBytes("UTF-8"));
        idle();
        assertEquals(2, users.getAdapter().getCount());
        View me = users.getAdapter().getView(0, null, users);
        View other = users.getAdapter().getView(1, null, users);
        assertEquals(View.VISIBLE, me.findViewById(R.id.item_multiuser_current_tv).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.item_multiuser_current_tv).getVisibility());
    }

    @Test
    public void indexGridAndAllAppsOpenTheFeatureScreens() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        IndexFragment index = (IndexFragment) currentPage((ViewPager) main.findViewById(R.id.pager));
        AdapterView<?> grid = (AdapterView<?>) index.getView().findViewById(R.id.index_application_grid);
        shadowOf(app).clearNextStartedActivities();

        grid.performItemClick(null, 0, 0);
        assertStarted(main, com.selvinia.gdnx.ui.photo.AblumListActivity.class);
        grid.performItemClick(null, 4, 4);
        assertStarted(main, com.selvinia.gdnx.ui.file.FileListNewActivity.class);
        grid.performItemClick(null, 7, 7);
        assertStarted(main, ApplicationAllActivity.class);

        ApplicationAllActivity all = Robolectric.buildActivity(ApplicationAllActivity.class).setup().get();
        AdapterView<?> mine = (AdapterView<?>) all.findViewById(R.id.mine_application_grid);
        mine.performItemClick(null, 0, 0);
        assertStarted(all, Set.class);
        mine.performItemClick(null, 1, 1);
        assertStarted(all, MyCollectActivity.class);
        AdapterView<?> classes = (AdapterView<?>) all.findViewById(R.id.class_application_grid);
        classes.performItemClick(null, 2, 2);
        assertStarted(all, com.selvinia.gdnx.ui.blog.BlogListNewActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** The logged-in state as saveLoginData leaves it: the Clientuser row, user_info and isLogin; and the user's own contact. */
    void logIn() {
        Clientuser user = new Clientuser();
        user.setCcid(CCID);
        user.setUuid("uuid-1");
        user.setMobile(MOBILE);
        user.save();
        SharePrefrenceUtil prefs = SharePrefrenceUtil.getInstance(app);
        prefs.putBoolean2("isFirstStart", false);
        prefs.putString("user_info", new com.google.gson.Gson().toJson(user));
        prefs.putBoolean2("isLogin", true);
        Contactinfo me = contact(CCID, "李老师", MOBILE);
        me.setGender(1);
        me.save();
    }

    static Contactinfo contact(String ccid, String name, String mobile) {
        Contactinfo c = new Contactinfo();
        c.setCcid(ccid);
        c.setName(name);
        c.setMobile(mobile);
        c.save();
        return c;
    }

    static Mygroup group() {
        Mygroup g = new Mygroup();
        g.setGid("g1");
        g.setName("一年级1班");
        g.setType("1");
        g.setMembers("[\"10002\",\"10003\"]");
        return g;
    }

    static QGHttpHandler<?> loginHandler(LoginActivity login) throws Exception {
        Constructor<?> c = Class.forName("com.selvinia.gdnx.ui.LoginResultHandler").getDeclaredConstructor(
                BaseActivity.class, Context.class, boolean.class, String.class, String.class, String.class);
        c.setAccessible(true);
        return (QGHttpHandler<?>) c.newInstance(login, login.getApplicationContext(), false, MOBILE, "c2VjcmV0", "device-1");
    }

    static QGHttpHandler<?> logoutHandler(Set set) throws Exception {
        Constructor<?> c = Class.forName("com.selvinia.gdnx.ui.person.LogoutHandler").getDeclaredConstructor(
                Set.class, Context.class, boolean.class);
        c.setAccessible(true);
        return (QGHttpHandler<?>) c.newInstance(set, set, false);
    }

    static QGHttpHandler<?> handler(String cls, Object... args) throws Exception {
        Constructor<?> c = Class.forName(cls).getDeclaredConstructors()[0];
        c.setAccessible(true);
        return (QGHttpHandler<?>) c.newInstance(args);
    }

    /** The texts of the showing PopupHelper dialog (alerts show their message there). */
    static String popupText() {
        PopupWindow popup = PopupHelper.getInstance().popupWindow;
        assertTrue(popup != null && popup.isShowing());
        return text(popup.getContentView(), R.id.popubwindow_ok_content_tv);
    }

    static void resetStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds; the app loads lists on its own worker threads. */
    static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            Thread.sleep(10);
        }
    }

    static void assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    static void setText(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(BaseActivity a) {
        return a.tvCenter.getText().toString();
    }

    static Object currentPage(ViewPager pager) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}
