/*
 * Runs a ViewPager of four fragments, switched either through a TabPageIndicator or through a
 * custom bottom tab bar depending on ToastUtil.isBottomTabMode(), and restyles the shared title
 * bar (text, colours, logo and right-hand buttons) for whichever page is current. Tab clicks, page
 * swipes and item callbacks all write the static currentPage and then call updateTitleForTab, plus
 * updateBottomTabs in bottom-tab mode; the title-bar click handlers read currentPage to decide
 * what to open. findViews must run before setListener, since the pager and views it assigns are
 * dereferenced there. Two broadcast receivers and a switch-user observer are registered while the
 * activity lives and released in onDestroy, and login state is checked again in initData and
 * onResume.
 */
package com.selvinia.gdnx.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.ItemCallback;
import com.selvinia.gdnx.ui.action.RangeCallback;
import com.selvinia.gdnx.ui.adapter.MainViewPagerAdapter;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.chat.SearchActivity;
import com.selvinia.gdnx.ui.fragment.ContactFragment;
import com.selvinia.gdnx.ui.fragment.FirstPageFragment;
import com.selvinia.gdnx.ui.fragment.IndexFragment;
import com.selvinia.gdnx.ui.fragment.MessageFragment;
import com.selvinia.gdnx.ui.fragment.PersonFragment;
import com.selvinia.gdnx.ui.honor.HonorAdd;
import com.selvinia.gdnx.ui.notice.HomeWorkPublish;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceVoiceActivity;
import com.selvinia.gdnx.ui.notice.bannounce.WriteAnnounceActivityNew;
import com.selvinia.gdnx.ui.notice.sms.SmsChooseGroup;
import com.selvinia.gdnx.ui.other.ExistDialogActivity;
import com.selvinia.gdnx.ui.person.MultiUser;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.ui.widget.pagerindicator.TabPageIndicator;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.NotificationHelper;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ItemCallback,
        RangeCallback, View.OnClickListener, ViewPager.OnPageChangeListener, SwitchUserObserver {

    private final String TAG = MainActivity.class.getSimpleName();

    boolean loaded = false;

    /**
     * Static, so every MainActivity instance and any caller of getCurrentPage share one value;
     * onClick, onItemClick and onPageSelected write it before restyling, and the title-bar
     * handlers and ConnectionReceiver read it.
     */
    public static int currentPage = 0;
    /**
     * Shown in the message title only when non-zero; for example 3 gives the message string
     * followed by " (3)".
     */
    int messageCount =
            0;
    /**
     * Appended to the notification title in updateBottomTabs only when greater than zero, whereas
     * messageCount is tested for non-zero.
     */
    int noticeCount =
            0;

    /**
     * Compared with the str_msg_receiving string on the message page; when they are equal, that
     * string replaces the message title and its count.
     */
    String defaultTitle =
            "微聊";

    private ViewPager viewPager;

    /**
     * Created at construction so the registration in onCreate and the unregistration in onDestroy
     * act on the same instance.
     */
    private MainActivity.FinishReceiver finishReceiver = new MainActivity.FinishReceiver();

    /**
     * Filled once by initFragments; list order is pager order, so index 0 is IndexFragment, 1
     * MessageFragment, 2 ContactFragment and 3 PersonFragment.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Replaced from AppUtil.isPanIndexed in findViews and onSwitchUser; when true, page 0 is
     * titled with str_xwg_pan instead of str_discovery and the close-menu button stays hidden.
     */
    private boolean discoveryMode =
            true;

    WeakRefHandler handler = new MainLoginHandler(this, this);

    /**
     * Set together with pushPosition in onNewIntent from the key_frompush extra, and read by
     * handlePushPosition during onResume.
     */
    private boolean fromPush =
            false;
    /**
     * -1 means no position was delivered; handlePushPosition only goes on for values 0 to 4.
     */
    private int pushPosition =
            -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logWarnTagged(TAG, "MainActivity onCreate--");
        hideBack();
        changeCenterContent(getString(R.string.str_notification));

        AppUtil.checkVersion(this);

        // Paired with unregisterReceiver in onDestroy; an activity destroyed while still holding a
        // registered receiver leaks that registration.
        registerFinishReceiver();

        maybeShowRefusedDialog();
    }

    /**
     * Decides from the stored day_refused_lasttime timestamp (milliseconds, -1 when nothing is
     * stored) whether to show the notification-settings popup, anchored on centerView, with
     * prefUtil handed to MainPermissionNoteCallback.
     */
    private void maybeShowRefusedDialog() {
        SharePrefrenceUtil prefUtil =
                SharePrefrenceUtil.getInstance(this);
        // 30天
        long limitedTime =
                30 * 24 * 60 * 60 * 1000L;
        long days =
                prefUtil.getLong("day_refused_lasttime", -1L);

        // Example: stored 1,000,000 and now 2,593,000,001 gives a gap of 2,592,000,001 ms, just
        // over limitedTime = 30*24*60*60*1000 = 2,592,000,000, so the check goes on; -1 always
        // goes on. The 1000L operand makes the last multiplication long.
        if ((days == -1 || (System.currentTimeMillis() - days) > limitedTime)) {
            // Even when the time window allows it, the popup is skipped if ToastUtil reports the
            // permission as granted.
            if(!ToastUtil.isPermissionGranted(this )) {
                PopupHelper.getInstance().showNotificationSettingPopup(this, this.centerView, new MainPermissionNoteCallback(this, prefUtil));
            }
        }
    }

    // 注册关闭界面的通知
    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast carrying this action finishes the activity through FinishReceiver.
        intentFilter.addAction("com.selvinia.finish.main");
        registerReceiver(finishReceiver, intentFilter);
    }

    // 初始化fragment类
    private void initFragments() {

        FirstPageFragment.newInstance();
        MessageFragment secondPage =
                MessageFragment.newInstance();

        IndexFragment indexFragment =
                IndexFragment.newInstance();

        ContactFragment courseFragment =
                ContactFragment.newInstance();

        PersonFragment personFragment =
                PersonFragment.newInstance();


        fragments.add(indexFragment);
        fragments.add(secondPage);
        fragments.add(courseFragment);
        fragments.add(personFragment);

        // MessageFragment is the only fragment handed this activity as a listener.
        secondPage.setListener(this);
    }

    @Override
    protected View getCenterView() {

        // Inflated without a parent, so layout_* attributes on the root of main_tab are not
        // applied by the inflater; the caller decides how it is attached.
        return LayoutInflater.from(this).inflate(R.layout.main_tab, null);
    }

    /**
     * Restyles the title bar for a page index: page 0 gets a white bar with dark text and the
     * logo, the other cases a blue bar with white text. Every case hides the shortcut menu bar,
     * and indexes 3 and 4 are handled identically.
     */
    private void updateTitleForTab(int position) {
        // Logo hidden first so that only case 0, which turns it back on, shows it.
        ivLogo.setVisibility(View.GONE);
        switch (position) {
            case 0:
                hideCenterProgressBar();
                ivLogo.setVisibility(View.VISIBLE);
                setBottomBarVisible(false);
                ivLogo.setImageResource(R.drawable.logo_index);

                PopupHelper.getInstance().dismissPopup();

                if (!discoveryMode) {
                    changeCenterContent(getString(R.string.str_discovery));
                } else {
                    changeCenterContent(getString(R.string.str_xwg_pan));
                }

                // 判断是否显示多用户入口
                if (AppUtil.isMultiUser()) {
                    // This label pairs with rightMarkClick, which opens MultiUser only while
                    // currentPage is 0; setups that are not multi-user get no button.
                    changeRightMarkButton("切换账号");
                    right_mark.setTextColor(getResources().getColor(R.color.blac_text_color));
                } else {
                    hideRight();
                }

                hideRightSecond();
                tvCenter.setTextColor(getResources().getColor(
                        R.color.blac_text_color));
                layout_title
                        .setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Unlike the other cases, this one leaves the center progress bar as it is, so a
            // spinner shown by ConnectionReceiver while connecting stays visible on the message
            // page.
            case 1:
                layout_title
                        .setBackgroundColor(getResources().getColor(R.color.blue));
                tvCenter.setTextColor(getResources().getColor(R.color.white));
                setBottomBarVisible(false);

                showMainTitleBackView();

                // Example: messageCount 5 yields str_message + " (5)"; 0 yields the bare string.
                if (messageCount != 0) {
                    changeCenterContent(getString(R.string.str_message)
                            + " ("
                            + messageCount + ")");
                } else {
                    changeCenterContent(getString(R.string.str_message));
                }
                String msgreceive  = getResources().getString(R.string.str_msg_receiving);
                // Runs after the count title, so when defaultTitle equals str_msg_receiving it
                // overrides that title.
                if (defaultTitle.equals(msgreceive)) {
                    changeCenterContent(msgreceive);
                }
                // These icons pair with rightClick (teacher menu) and rightSecondClick
                // (SearchActivity), both of which act only while currentPage is 1.
                changeRightImage(R.drawable.rightimg_msg);
                changeRightImageSecond(R.drawable.rightimgsecond_msg);

                break;
            case 2:
                hideCenterProgressBar();
                layout_title
                        .setBackgroundColor(getResources().getColor(R.color.blue));
                tvCenter.setTextColor(getResources().getColor(R.color.white));
                setBottomBarVisible(false);

                PopupHelper.getInstance().dismissPopup();

                changeCenterContent(getString(R.string.str_contact));

                hideRightAllView();
                // Showing the contact page starts a background class-data check, but only when the
                // application reports it is not in the foreground.
                startSyncIfNeeded();
                break;
            case 3:
                hideCenterProgressBar();
                layout_title
                        .setBackgroundColor(getResources().getColor(R.color.blue));
                tvCenter.setTextColor(getResources().getColor(R.color.white));
                setBottomBarVisible(false);

                PopupHelper.getInstance().dismissPopup();

                changeCenterContent(getString(R.string.str_person));

                hideRightAllView();
                // Contact info for the current ccid is fetched again every time the person page is
                // styled.
                AppUtil.fetchContactInfo(
                        this.getApplicationContext(),
                        AppUtil.getCcid(this.getApplicationContext()), true);
                break;
            case 4:
                hideCenterProgressBar();
                layout_title
                        .setBackgroundColor(getResources().getColor(R.color.blue));
                tvCenter.setTextColor(getResources().getColor(R.color.white));
                setBottomBarVisible(false);

                PopupHelper.getInstance().dismissPopup();

                changeCenterContent(getString(R.string.str_person));

                hideRightAllView();
                AppUtil.fetchContactInfo(
                        this.getApplicationContext(),
                        AppUtil.getCcid(this.getApplicationContext()), true);
                break;
        }
    }

    /**
     * RightClickListener routes here; BaseActivity's handling runs first, then on the message page
     * the teacher menu opens anchored on title_bottom_line, with its content varying by
     * isType2User.
     */
    @Override
    protected void rightClick() {
        super.rightClick();

        if (currentPage == 1) {
            PopupHelper.getInstance().showTeacherMenu(this, title_bottom_line,
                    AppUtil.isType2User(this.getApplicationContext()));
        }
    }

    /**
     * Ignores the click on every page except 0, where updateTitleForTab labels this button.
     */
    @Override
    protected void rightMarkClick() {
        if (currentPage == 0) {
            startActivity(new Intent(this, MultiUser.class));
        }
    }

    @Override
    protected void rightSecondClick() {
        super.rightSecondClick();

        // Search opens only from the message page, where the second right image is set.
        if (currentPage == 1) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void findViews() {
        // Read first because the close-menu button visibility just below depends on it.
        discoveryMode =
                AppUtil.isPanIndexed(this);
        // 获取菜单栏对象
        menuContentLayout =
                (LinearLayout) findViewById(R.id.layout_menu_content);
        menuLayout =
                (RelativeLayout) findViewById(R.id.layout_menu);
        bottomLayout =
                (LinearLayout) findViewById(R.id.main_bottom_ll);
        smsButton =
                (ImageView) findViewById(R.id.sms);
        announceButton =
                (ImageView) findViewById(R.id.bannnounce);
        homeworkButton =
                (ImageView) findViewById(R.id.homework);
        scoreButton =
                (ImageView) findViewById(R.id.score);
        honorButton =
                (ImageView) findViewById(R.id.honor);
        voiceButton =
                (ImageView) findViewById(R.id.voice);


        closeMenuButton =
                (ImageView) findViewById(R.id.del_blue);

        // Hidden unless the user isType2User and discoveryMode is off; refreshMenuButton,
        // updateBottomTabs and onSwitchUser apply the same rule.
        if (!AppUtil.isType2User(this) || discoveryMode) {
            this.closeMenuButton.setVisibility(View.GONE);
        }

        showMainTitleBackView();

        // Must come before the adapter, which is handed the fragments list.
        initFragments();
        MainViewPagerAdapter mainViewPagerAdapter =
                new MainViewPagerAdapter(
                        getSupportFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mainViewPagerAdapter);
        // A limit of 5 exceeds the four pages, so the pager keeps every fragment alive instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(5);

        TabPageIndicator indicator =
                (TabPageIndicator) this.findViewById(R.id.indicator);
        // In bottom-tab mode the bottom bar replaces the indicator; the tab layouts, icons and
        // texts are looked up only in that branch, so they stay null otherwise.
        if (!ToastUtil.isBottomTabMode()) {
            indicator.setViewPager(viewPager, this);
        } else {
            indicator.setVisibility(View.GONE);
            LinearLayout layout_bottom =
                    (LinearLayout) findViewById(R.id.layout_bottom);
            layout_bottom.setVisibility(View.VISIBLE);
            msgLayout =
                    (RelativeLayout) findViewById(R.id.layout_msg);
            mineLayout =
                    (RelativeLayout) findViewById(R.id.layout_mine);
            contactLayout =
                    (RelativeLayout) findViewById(R.id.layout_contact);
            photoLayout =
                    (RelativeLayout) findViewById(R.id.layout_photo);
            noticeLayout =
                    (RelativeLayout) findViewById(R.id.layout_notice);

            noticeIcon =
                    (ImageView) findViewById(R.id.ivNotice);
            msgIcon =
                    (ImageView) findViewById(R.id.ivMsg);
            photoIcon =
                    (ImageView) findViewById(R.id.ivphoto);
            contactIcon =
                    (ImageView) findViewById(R.id.ivcontactlist);
            mineIcon =
                    (ImageView) findViewById(R.id.ivmine);
            noticeText =
                    (TextView) findViewById(R.id.tvNotice);
            msgText =
                    (TextView) findViewById(R.id.tvMsg);
            photoText =
                    (TextView) findViewById(R.id.tvphoto);
            contactText =
                    (TextView) findViewById(R.id.tvcontactlist);
            mineText =
                    (TextView) findViewById(R.id.tvmine);
            // The page-change listener is attached later in setListener, so page 0's title and tab
            // highlight are applied here directly.
            updateTitleForTab(0);
            updateBottomTabs(0);
        }

        // Runs in both modes, so the logo is visible after findViews whichever branch was taken.
        ivLogo.setImageResource(R.drawable.logo_index);
        ivLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Needs findViews to have run first, since the bottom-tab layouts and the pager are
     * dereferenced here; the page-change listener is wired only in bottom-tab mode, matching the
     * guard in onPageSelected.
     */
    @Override
    protected void setListener() {
        if (ToastUtil.isBottomTabMode()) {
            msgLayout.setOnClickListener(this);
            mineLayout.setOnClickListener(this);
            contactLayout.setOnClickListener(this);
            photoLayout.setOnClickListener(this);
            noticeLayout.setOnClickListener(this);
            viewPager.setOnPageChangeListener(this);
        }
        smsButton.setOnClickListener(this);
        announceButton.setOnClickListener(this);
        homeworkButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        honorButton.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Removed again by SwitchUserSubject.clearObservers in onDestroy; onSwitchUser is the
        // callback.
        SwitchUserSubject.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        // A missing isLogin pref counts as not logged in and opens LoginActivity, but this
        // activity carries on, registering its receiver and starting the data load.
        boolean flag = SharePrefrenceUtil.getInstance(
                getApplicationContext()).getBoolean(
                "isLogin", false);
        if (!flag) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        this.getIntent().getBooleanExtra("key_frompush",
                false);
        // Kept in a field so onDestroy can unregister it; it listens for the two connection-status
        // actions and for system connectivity changes.
        connectionReceiver =
                new MainActivity.ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvinia.gdnx.icomet.conneting");
        filter.addAction("com.selvinia.gdnx.icomet.success");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
        this.startDataLoad();
    }

    /**
     * Records the position as currentPage before restyling, because the title-bar click handlers
     * read currentPage.
     */
    @Override
    public void onItemClick(int position) {
        currentPage = position;
        updateTitleForTab(position);
        if (position == 0) {
            if (fragments != null) {
                fragments.size();
            }
        }
    }

    /**
     * Here back() only hides the soft keyboard and does not leave the activity, so a
     * BackClickListener on this activity closes the keyboard and nothing more.
     */
    @Override
    protected void back() {
        hideSoftInput();
    }

    @Override
    public void onRangeChanged(int pagePosition, int num, boolean isReceiving) {
    }

    /**
     * Replaces the default back behaviour, which would finish the activity, with intentHome().
     */
    @Override
    public void onBackPressed() {
        intentHome();
    }

    /**
     * 重写退出方法
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.logInfoTagged("MainActivity", "onDestroy main");

        // Matches the registration made in onCreate.
        unregisterReceiver(finishReceiver);

        // These subjects are singletons that outlive the activity; clearing them drops the
        // observers registered during this activity's life, including the SwitchUserSubject entry
        // added in setListener.
        ChatListSubject.getInstance().clearObservers();
        GroupSubject.getInstance().clearObservers();
        ChatSubject.getInstance().clearObservers();
        TargetSubject.getInstance().clearObservers();
        MessageNotifier.getInstance().clearObservers();
        NotifNotifier.getInstance().clearObservers();
        MessageSubject.getInstance().clearObservers();
        SwitchUserSubject.getInstance().clearObservers();

        // The receiver is only created in initData, so it may be null here; setting it to null
        // afterwards prevents a second unregisterReceiver, which would throw
        // IllegalArgumentException.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }

    /**
     * A null location sends nothing; otherwise the coordinates go out as String.valueOf text
     * (latitude 23.12 becomes "23.12") together with the uuid, and UploadCompleteHandler receives
     * the outcome.
     */
    public void uploadLocation(AMapLocation amapLocation) {

        if (amapLocation != null) {

            String lat = String.valueOf(amapLocation.getLatitude());
            String lng = String.valueOf(amapLocation.getLongitude());

            GdnxHttpApi.getInstance()
                    .setGpsLocation(
                            this.getApplicationContext(),
                            AppUtil.getUuid(this
                                    .getApplicationContext()),
                            lat, lng,
                            new UploadCompleteHandler(this,
                                    this.getApplicationContext(), false));
        }
    }

    RelativeLayout msgLayout;

    TextView msgText;
    ImageView msgIcon;

    RelativeLayout mineLayout;

    ImageView mineIcon;
    TextView mineText;

    RelativeLayout contactLayout;
    ImageView contactIcon;
    TextView contactText;

    RelativeLayout photoLayout;
    ImageView photoIcon;
    TextView photoText;

    RelativeLayout noticeLayout;
    ImageView noticeIcon;
    TextView noticeText;

    // 菜单选项栏布局
    RelativeLayout menuLayout;

    LinearLayout menuContentLayout;
    LinearLayout bottomLayout;

    ImageView smsButton;
    ImageView announceButton;
    ImageView homeworkButton;
    ImageView scoreButton;
    ImageView honorButton;
    ImageView voiceButton;
    ImageView closeMenuButton;

    // 选择底部菜单
    @Override
    public void onPageSelected(int position) {

        // Acts only in bottom-tab mode, the only mode in which setListener registers this
        // listener; currentPage is updated before the tabs and title are restyled.
        if (ToastUtil.isBottomTabMode()) {
            currentPage = position;
            updateBottomTabs(position);
            updateTitleForTab(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onIdle() {

    }

    @Override
    protected void onResume() {

        super.onResume();

        // 推送等操作
        this.handlePushPosition();
        // Login is checked on every resume after push handling; a missing isLogin pref opens
        // ExistDialogActivity here, not the LoginActivity used in initData.
        redirectIfNotLoggedIn();
        AppUtil.uploadDeviceToken(this);
        // The badge count is reset to 0 and pending notifications are cancelled whenever this
        // activity returns to the front.
        AppUtil.updateHuaweiBadge(this, 0);
        NotificationHelper.cancelNotification(getApplicationContext());
    }

    private void redirectIfNotLoggedIn() {
        SharePrefrenceUtil shareUtil =
                SharePrefrenceUtil.getInstance(this);
        // 如果没有登录
        boolean flag =
                shareUtil.getBoolean(
                        "isLogin", false);
        if (!flag) {
            startActivity(new Intent(this, ExistDialogActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.logWarn("TraceRunTime_MainActivity_onPause has run---");
        // Both branches collapse the shortcut menu through refreshMenuButton; on page 0 any
        // PopupHelper popup is dismissed first.
        if (currentPage != 0) {
            this.refreshMenuButton();
        } else {
            PopupHelper.getInstance().dismissPopup();
            this.refreshMenuButton();
        }
    }

    /**
     * Returns the shortcut menu to its closed state: the menu content is hidden, and the
     * close-menu button is shown only for isType2User users with discoveryMode off.
     */
    public void refreshMenuButton() {
        if (AppUtil.isType2User(this.getApplicationContext()) && !discoveryMode) {
            this.closeMenuButton.setVisibility(View.VISIBLE);
        } else {
            this.closeMenuButton.setVisibility(View.GONE);
        }

        this.menuContentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tab layouts map to the pages: notice 0, msg 1, contact 2, mine 3 (the photo tab is
        // hidden: no page of its own). currentPage is set before the pager moves.
        switch (v.getId()) {
            case R.id.layout_notice:
                MainActivity.currentPage = 0;
                viewPager.setCurrentItem(MainActivity.currentPage);
                break;
            case R.id.layout_msg:
                MainActivity.currentPage = 1;
                viewPager.setCurrentItem(MainActivity.currentPage);
                break;
            case R.id.layout_photo:
                MainActivity.currentPage = 2;
                viewPager.setCurrentItem(MainActivity.currentPage);
                break;
            case R.id.layout_contact:
                MainActivity.currentPage = 2;
                viewPager.setCurrentItem(MainActivity.currentPage);
                break;
            case R.id.layout_mine:
                MainActivity.currentPage = 3;
                viewPager.setCurrentItem(MainActivity.currentPage);
                break;

            // 发短信
            case R.id.sms:
                startActivity(new Intent(this, SmsChooseGroup.class).putExtra(
                        "from", 1));
                break;
            // 发通知
            case R.id.bannnounce:
                startActivity(new Intent(this,
                        WriteAnnounceActivityNew.class));
                break;
            // 发作业
            case R.id.homework:
                startActivity(new Intent(this, HomeWorkPublish.class)
                        .putExtra("notif_key_sort", 2));
                break;
            // 发成绩
            case R.id.score:
                startActivity(new Intent(this, SelectGroupNoticeActivity.class)
                        .putExtra("isSingel", true)
                        .putExtra("isFilter", true)
                        .putExtra("key_fromscorelist", true));
                break;
            // 发荣誉
            case R.id.honor:
                startActivity(new Intent(this, HonorAdd.class));
                break;
            case R.id.del_blue:
                // Toggle: an open menu is closed and the button rule reapplied; a closed menu is
                // opened and this button hidden while it stays open.
                if (menuContentLayout.getVisibility() == View.VISIBLE) {
                    refreshMenuButton();
                } else {
                    menuContentLayout.setVisibility(View.VISIBLE);
                    closeMenuButton.setVisibility(View.GONE);
                }
                break;
            case R.id.voice:
                startActivity(new Intent(this, BannounceVoiceActivity.class));
                break;

        }
    }

    // 设置菜单栏的显示状态
    private void setBottomBarVisible(boolean flag) {

        // true shows the menu bar with its content collapsed; false hides the whole bar.
        if (flag) {

            menuLayout.setVisibility(View.VISIBLE);
            menuContentLayout.setVisibility(View.GONE);

        } else {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts all five bottom tabs into their unselected icon and text colour and hides the
     * close-menu button; updateBottomTabs then highlights one tab and may show the button again.
     */
    private void resetBottomIcons() {
        noticeIcon.setImageResource(R.drawable.bottom_notice_unselected);
        noticeText.setTextColor(getResources().getColor(R.color.notif_title));
        msgIcon.setImageResource(R.drawable.bottom_msg_unselected);
        msgText.setTextColor(getResources().getColor(R.color.notif_title));
        photoIcon.setImageResource(R.drawable.bottom_discovery_unselected);
        photoText.setTextColor(getResources().getColor(R.color.notif_title));
        contactIcon
                .setImageResource(R.drawable.bottom_contactlist_unselected);
        contactText.setTextColor(getResources().getColor(R.color.notif_title));
        mineIcon.setImageResource(R.drawable.bottom_mine_unselected);
        mineText.setTextColor(getResources().getColor(R.color.notif_title));

        this.closeMenuButton.setVisibility(View.GONE);
    }

    private void updateBottomTabs(int position) {
        // Any exception while restyling is printed and the rest of the update skipped, so a null
        // bottom-tab view does not crash the page change.
        try {
            // Resetting first clears the previous tab's highlight before the selected one is set
            // below.
            resetBottomIcons();

            hideBack();

            layout_title
                    .setBackgroundColor(getResources().getColor(R.color.blue));
            tvCenter.setTextColor(getResources().getColor(R.color.white));

            switch (position) {
                case 0:
                    // Only page 0 can show the close-menu button again, under the same rule as
                    // refreshMenuButton.
                    if (AppUtil.isType2User(this.getApplicationContext()) && !discoveryMode) {
                        this.closeMenuButton.setVisibility(View.VISIBLE);
                    } else {
                        this.closeMenuButton.setVisibility(View.GONE);
                    }

                    hideRightAllView();
                    // Example: noticeCount 2 gives str_notification + " (2)"; zero or a negative
                    // count leaves the bare string.
                    if (noticeCount > 0) {
                        changeCenterContent(getString(R.string.str_notification)
                                + " " + "(" + noticeCount + ")");
                    } else {
                        changeCenterContent(getString(R.string.str_notification));
                    }
                    noticeIcon
                            .setImageResource(R.drawable.bottom_notice_selected);

                    noticeText.setTextColor(getResources().getColor(
                            R.color.green));
                    break;
                case 1:
                    showBackView();

                    hideBack();
                    if (messageCount != 0) {
                        changeCenterContent(getString(R.string.str_message)
                                + " "
                                + "(" + messageCount + ")");
                    } else {
                        changeCenterContent(getString(R.string.str_message));
                    }

                    changeRightImage(R.drawable.rightimg_msg);
                    changeRightImageSecond(R.drawable.rightimgsecond_msg);
                    msgIcon.setImageResource(R.drawable.bottom_msg_selected);
                    msgText.setTextColor(getResources().getColor(
                            R.color.green));

                    break;
                case 4: // the hidden photo tab
                    if (!discoveryMode) {
                        changeCenterContent(getString(R.string.str_discovery));
                    } else {
                        changeCenterContent(getString(R.string.str_xwg_pan));
                    }

                    // 判断是否显示多用户入口
                    if (AppUtil.isMultiUser()) {
                        changeRightMarkButton("切换账号");
                        right_mark.setTextColor(getResources().getColor(R.color.blac_text_color));
                    } else {
                        hideRight();
                    }

                    hideRightSecond();
                    tvCenter.setTextColor(getResources().getColor(
                            R.color.blac_text_color));
                    layout_title
                            .setBackgroundColor(getResources().getColor(R.color.white));
                    photoIcon
                            .setImageResource(R.drawable.bottom_discovery_selected);
                    photoText.setTextColor(getResources()
                            .getColor(R.color.green));
                    break;
                case 2:
                    changeCenterContent(getString(R.string.str_contact));
                    hideRightAllView();
                    contactIcon
                            .setImageResource(R.drawable.bottom_contactlist_selected);
                    contactText.setTextColor(getResources().getColor(
                            R.color.green));
                    break;
                case 3:
                    changeCenterContent(getString(R.string.str_person));
                    hideRightAllView();
                    mineIcon.setImageResource(R.drawable.bottom_mine_selected);
                    mineText.setTextColor(getResources()
                            .getColor(R.color.green));
                    // Like updateTitleForTab, selecting the person page fetches contact info again
                    // each time.
                    AppUtil.fetchContactInfo(
                            this.getApplicationContext(),
                            AppUtil.getCcid(this
                                    .getApplicationContext()), true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ConnectionReceiver connectionReceiver;

    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the activity only for the action it was registered with.
            if (intent.getAction()
                    .equals("com.selvinia.finish.main")) {
                AppLog.logInfoTagged("ExitMainReciver",
                        "finish main");
                finish();
            }
        }

    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption;
        mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mOption.setGpsFirst(false);// 设置是否gps优先
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
        mOption.setInterval(2000);// 设置定位间隔
        mOption.setNeedAddress(true);// 设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);// 设置是否单次定位
        mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        mOption.setSensorEnable(false);// 设置是否使用传感器
        mOption.setWifiScan(true); // 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置是否使用缓存定位
        return mOption;
    }

    /**
     * 解除银行卡绑定
     */
    private void unbindBankCard() {
        BankBean unbindBankBean = new BankBean();
        unbindBankBean.setAccountName("张三");
        unbindBankBean.setAcNo("000000000000000");
        unbindBankBean.setCertNo("000000000000000000");
        unbindBankBean.setBankCardNo("0000000000000000000");
        unbindBankBean.setBankNo("ICBC");
        unbindBankBean.setTranAbbr("SIMPDELBOUNDCARD");
        unbindBankBean.setBankInOut("11");

        String uuid = AppUtil.getUuid(this);

        GdnxHttpApi.getInstance().submitBankSettings(this,
                uuid, unbindBankBean, new MainPlainResultHandler(
                        this, this, true));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The connecting broadcast shows the progress bar only while the message page is
            // current; success and any other action hide it.
            if (action.equals("com.selvinia.gdnx.icomet.conneting")) {
                if (currentPage == 1) {
                    showCenterProgressBar();
                }
            } else if (action
                    .equals("com.selvinia.gdnx.icomet.success")) {
                hideCenterProgressBar();
            } else if (action
                    .equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A connectivity change hides the bar only when the network is now down; regaining
                // a connection leaves it as it was.
                if (!NetworkUtils.isConnected(MainActivity.this)) {
                    hideCenterProgressBar();
                }
            } else {
                hideCenterProgressBar();
            }
        }
    }

    private void startSyncIfNeeded() {
        XwgcApplication application =
                XwgcApplication.getInstance();
        // The class-data check thread starts only while XwgcApplication.isForeground is false;
        // otherwise nothing is started.
        if (!application.isForeground) {
            new ClassDataCheckThread(this).start();
        }
    }

    public void onDataLoaded() {

    }

    public void startDataLoad() {
        // Starts a MediaStoragePermissionThread for this activity and returns at once; initData
        // calls it as its last step.
        new MediaStoragePermissionThread(this).start();
    }

    /**
     * The close-menu button visibility is decided with the discoveryMode held before this call;
     * discoveryMode is then read again from AppUtil.isPanIndexed for later checks.
     */
    @Override
    public void onSwitchUser() {
        if (AppUtil.isType2User(this.getApplicationContext()) && !discoveryMode) {
            this.closeMenuButton.setVisibility(View.VISIBLE);
        } else {
            this.closeMenuButton.setVisibility(View.GONE);
        }

        this.discoveryMode = AppUtil.isPanIndexed(this);
    }

    private void handlePushPosition() {
        // 根据pushposition
        if (fromPush) {
            AppLog.logWarn("asen childPositionFromPush"
                    + pushPosition);
            // Accepts positions 0 to 4; -1, the default, and anything of 5 or above are ignored.
            if (pushPosition > -1 && pushPosition < 5) {
                if (fragments != null && fragments.size() > 0) {
                    fragments.get(0);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // An exist extra of true sends the user to LoginActivity and finishes this activity,
            // skipping the push fields.
            boolean isExistApp = intent.getBooleanExtra("exist", false);
            if (isExistApp) {
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                return;
            }

            // Stored for handlePushPosition, which runs in the onResume that follows onNewIntent;
            // a missing position defaults to -1.
            this.fromPush = intent.getBooleanExtra("key_frompush", false);
            this.pushPosition = intent.getIntExtra("key_pushposition", -1);
        }
    }

    /**
     * Static accessor for the shared currentPage, readable without an activity instance.
     */
    public static int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

}
