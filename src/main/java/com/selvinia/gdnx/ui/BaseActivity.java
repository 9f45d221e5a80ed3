/*
 * Abstract base for the app's screens. It inflates a shared shell layout (title bar, tab strip and
 * content area), puts the subclass's content view into that area, and offers helpers that
 * reconfigure the title bar. onCreate fixes the order in which the subclass hooks run. The class
 * also holds the shared login steps: a login request goes to GdnxHttpApi, orgGetTopInfo decides
 * whether a top-info request comes before loginSuccess, and saveLoginData stores the account
 * through LitePal and shared preferences before opening MainActivity. Loading popups, progress
 * dialogs, contact and group fetching, and permission requests are shared here as well.
 */
package com.selvinia.gdnx.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.UserTypeBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.other.LoaddingActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.UserInfoCache;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.litepal.LitePal;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Assigned in initParentData from getApplication(), so it is null until onCreate reaches that
     * step.
     */
    public XwgcApplication app;
    protected ImageView back;
    /**
     * Login buttons that subclasses may assign or leave null; dismissLoginView and ButtonReenabler
     * re-enable them only when they are non-null.
     */
    public Button bt_login;
    /**
     * Receives the what codes 100005 and 100008 sent after login data is saved; built with this
     * activity passed as both arguments.
     */
    public WeakRefHandler baseHandler = new ActivityMessageHandler(this, this);
    public Button btnSaveAndLogin;
    public View centerView;
    int delayMillis;
    LoadingDialog dialog;
    protected ImageView ivLogo;
    protected ImageView ivset;
    protected LinearLayout layout_back;
    public LinearLayout layout_center;
    protected LinearLayout layout_tab;
    protected LinearLayout layout_title;
    public TextView left;
    ProgressBar progressBar;
    public ImageView right;
    protected TextView rightSecond;
    public Button right_mark;
    protected SharePrefrenceUtil shareUtil;
    public Button tab_left;
    public Button tab_right;
    public View title_bottom_line;
    public TextView tvCenter;
    String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.RECORD_AUDIO", "android.permission.CAPTURE_VIDEO_OUTPUT"};
    /**
     * Set by addLoginRequest; getYLoc uses its own local variable and leaves this field unchanged.
     */
    int yOffset;

    protected abstract void findViews();

    /**
     * Called from initParentView, which runs before initParentData, so app and shareUtil are still
     * null here; returning null leaves the content area empty.
     */
    protected abstract View getCenterView();

    protected abstract void initData();

    /**
     * Runs after findViews with the saved-state bundle (null on a first launch), and before
     * setListener and the no-argument initData; does nothing by default.
     */
    public void initData(Bundle bundle) {
    }

    protected abstract void setListener();

    /**
     * Hook order: shell views, then app and preferences, then findViews, initData(bundle),
     * setListener and initData(). Subclass hooks can therefore rely on the title-bar fields and on
     * shareUtil.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers with the application before anything is inflated; onDestroy removes the
        // registration again.
        XwgcApplication.getInstance().addActivity(this);
        setContentView(R.layout.main);
        initParentView();
        initParentData();
        findViews();
        initData(bundle);
        setListener();
        initData();
        // Push startup runs here only when READ_PHONE_STATE is already granted. Otherwise a
        // request with code 19 is raised, and this method does not start push.
        if (PermissionUtil.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            PushAgent.getInstance(this).onAppStart();
        } else {
            requestPermission("android.permission.READ_PHONE_STATE", 19);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every resume starts the background connection service, except on the login and loading
        // screens.
        if (!(this instanceof LoginActivity) && !(this instanceof LoaddingActivity)) {
            XwgService.startCometService(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initParentView() {
        // The subclass content view fills layout_center in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.layout_center = (LinearLayout) findViewById(R.id.layout_center);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.layout_back = (LinearLayout) findViewById(R.id.layout_back);
        this.layout_tab = (LinearLayout) findViewById(R.id.layout_tab);
        this.tvCenter = (TextView) findViewById(R.id.tvCenter);
        this.progressBar = (ProgressBar) findViewById(R.id.title_progressbar);
        this.back = (ImageView) findViewById(R.id.back);
        this.right = (ImageView) findViewById(R.id.right);
        this.rightSecond = (TextView) findViewById(R.id.rightSecond);
        this.right_mark = (Button) findViewById(R.id.right_mark);
        this.tab_left = (Button) findViewById(R.id.tab_left);
        this.tab_right = (Button) findViewById(R.id.tab_right);
        this.left = (TextView) findViewById(R.id.left);
        this.ivLogo = (ImageView) findViewById(R.id.ivLogo);
        this.title_bottom_line = findViewById(R.id.title_bottom_line);
        this.ivset = (ImageView) findViewById(R.id.ivset);
        this.centerView = getCenterView();
        if (this.centerView != null) {
            this.layout_center.addView(this.centerView, layoutParams);
        }
        // Fixed default title colour; changeTitleBg and changeTitleBgColor can replace it later.
        this.layout_title.setBackgroundColor(Color.parseColor("#4762A2"));
        setParentListener();
    }

    private void initParentData() {
        this.shareUtil = SharePrefrenceUtil.getInstance(this);
        this.app = (XwgcApplication) getApplication();
    }

    private void setParentListener() {
        this.layout_back.setOnClickListener(new BackClickListener(this));
        this.right.setOnClickListener(new RightClickListener(this));
        this.rightSecond.setOnClickListener(new RightSecondClickListener(this));
        this.right_mark.setOnClickListener(new RightMarkClickListener(this));
        this.tab_left.setOnClickListener(new TabLeftClickListener(this));
        this.tab_right.setOnClickListener(new TabRightClickListener(this));
        clickContentHideKeyword();
    }

    private void clickContentHideKeyword() {
        // The touch listener goes on the whole content container, so touches anywhere in the
        // subclass area reach it.
        this.layout_center.setOnTouchListener(new ContentTouchListener(this));
    }

    /**
     * Hides the keyboard before finishing, while the window token is still valid.
     */
    protected void back() {
        hideSoftInput();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XwgcApplication.getInstance().removeActivity(this);
        // Once these references are cleared, helpers that null-check tvCenter do nothing, and
        // removeAddCenterContent's catch absorbs the null.
        if (this.layout_center != null) {
            this.layout_center = null;
        }
        if (this.centerView != null) {
            this.centerView = null;
        }
        if (this.tvCenter != null) {
            this.tvCenter = null;
        }
        if (this.shareUtil != null) {
            this.shareUtil = null;
        }
    }

    public void changeCenterContent(String title) {
        if (this.tvCenter != null) {
            this.tvCenter.setVisibility(View.VISIBLE);
            this.tvCenter.setText(title);
        }
    }

    /**
     * Widens the title and appends the status in full-width parentheses, but only when a title
     * exists and does not already contain the status. Example: "Chat" with "X" becomes "Chat（X）",
     * and a second call leaves it unchanged.
     */
    public void addCenterContent(String status) {
        if (this.tvCenter != null) {
            this.tvCenter.setVisibility(View.VISIBLE);
            this.tvCenter.setWidth((int) getResources().getDimension(R.dimen.title_center_width_max));
            String title = this.tvCenter.getText().toString();
            if (!StringUtil.isEmpty(title) && !title.contains(status)) {
                this.tvCenter.setText(title + "（" + status + "）");
            }
        }
    }

    /**
     * Applies only to titles starting with the given literal. It restores the normal width and
     * drops the final five characters, e.g. a nine-character title keeps its first four. Any
     * exception, including a cleared tvCenter, is ignored.
     */
    public void removeAddCenterContent() {
        try {
            String title = this.tvCenter.getText().toString();
            if (!StringUtil.isEmpty(title) && title.startsWith("正在加载")) {
                this.tvCenter.setWidth((int) getResources().getDimension(R.dimen.title_center_width));
                this.tvCenter.setText(title.substring(0, title.length() - 5));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing while offline, so no connecting status is shown without a network.
     */
    public void showCenterProgressBar() {
        if (NetworkUtils.isConnected(this)) {
            this.progressBar.setVisibility(View.VISIBLE);
            addCenterContent(getResources().getString(R.string.str_icomet_connecting));
        }
    }

    protected void changeCenterImageView(int resId) {
        this.ivset.setImageResource(resId);
        this.ivset.setVisibility(View.VISIBLE);
    }

    protected void hideCenterImageView() {
        this.ivset.setVisibility(View.GONE);
    }

    public void hideCenterProgressBar() {
        // Queues the hide work on baseHandler instead of touching the views directly.
        this.baseHandler.post(new HideProgressBarRunnable(this));
    }

    public void hideTitle() {
        this.layout_title.setVisibility(View.GONE);
    }

    public void showTitle() {
        this.layout_title.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        this.back.setVisibility(View.GONE);
    }

    public void hideLogo() {
        this.ivLogo.setVisibility(View.GONE);
    }

    /**
     * Unlike changeRight, this also hides the text button, so the image replaces it.
     */
    public void changeRightImage(int resId) {
        this.right_mark.setVisibility(View.GONE);
        this.right.setVisibility(View.VISIBLE);
        this.right.setImageResource(resId);
    }

    public void changeRight(int resId) {
        this.right.setVisibility(View.VISIBLE);
        this.right.setImageResource(resId);
    }

    public void changeRightImageSecond(int resId) {
        this.rightSecond.setVisibility(View.VISIBLE);
        this.rightSecond.setBackgroundResource(resId);
    }

    public void hideRight() {
        this.right.setVisibility(View.GONE);
        this.right_mark.setVisibility(View.GONE);
    }

    public void hideRightSecond() {
        this.rightSecond.setVisibility(View.GONE);
    }

    public void hideRightAllView() {
        hideRight();
        hideRightSecond();
    }

    public void changeLeftContent(String text) {
        this.left.setText(text);
    }

    public void changeTitleBg(int resId) {
        this.layout_title.setBackgroundResource(resId);
    }

    public void changeTitleBgColor(int color) {
        this.layout_title.setBackgroundColor(color);
    }

    protected void hideBackView() {
        this.layout_back.setVisibility(View.GONE);
    }

    protected void showBackView() {
        this.layout_back.setVisibility(View.VISIBLE);
        this.back.setVisibility(View.VISIBLE);
    }

    protected void showMainTitleBackView() {
        this.layout_back.setVisibility(View.VISIBLE);
        this.back.setVisibility(View.GONE);
    }

    protected void rightClick() {
    }

    protected void rightSecondClick() {
    }

    /**
     * Returns the view's top on screen, measured from the top of the visible window frame, minus a
     * fixed 71. Example: a screen y of 300 and a frame top of 50 give 179. A null view gives 0.
     */
    public int getYLoc(View view) {
        getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int yOffset = location[1];
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return (yOffset - rect.top) - 71;
        }
        return 0;
    }

    /**
     * Sequence: cache the user, pick what to clear by comparing with the stored account, save the
     * user, update preferences, then open MainActivity. Any exception still leads to MainActivity.
     */
    protected void saveLoginData(Clientuser clientuser, String password) {
        try {
            UserInfoCache.getInstance().saveUser(this, clientuser);
            AppUtil.clearIcometServers(this);
            UserInfoCache.getInstance().saveUser(this, clientuser);
            // Only the first stored Clientuser row is compared with the account being logged in.
            List<Clientuser> storedUsers = LitePal.findAll(Clientuser.class);
            if (storedUsers == null || storedUsers.size() <= 0) {
                AppUtil.clearBusinessData(getApplicationContext());
                clientuser.setPasswd(password);
                saveUserData(clientuser, password);
            } else {
                Clientuser storedUser = storedUsers.get(0);
                // Same or unknown account: only business data is cleared. A different ccid
                // triggers clearUserData before the new account is saved.
                if (storedUser == null || StringUtil.isEmpty(storedUser.getCcid()) || storedUser.getCcid().equals(clientuser.getCcid())) {
                    AppUtil.clearBusinessData(getApplicationContext());
                    clientuser.setPasswd(password);
                    saveUserData(clientuser, password);
                } else {
                    AppUtil.clearUserData(this);
                    clientuser.setPasswd(password);
                    saveUserData(clientuser, password);
                }
            }
            SharePrefrenceUtil.getInstance(this).reloadTypes(AppUtil.getCcid(this));
            SharePrefrenceUtil.getInstance(this).putBoolean2("isLogin", true);
            SharePrefrenceUtil.getInstance(this).putString("phone", clientuser.getMobile());
            // A counter at 0 clears resource files once and becomes 1, so later logins skip the
            // cleanup.
            int databaseUpCount = SharePrefrenceUtil.getInstance(this).getInt(AppConstants.databaseUpKey);
            if (databaseUpCount == 0) {
                FileUtils.clearResourceFiles();
                SharePrefrenceUtil.getInstance(this).putInt(AppConstants.databaseUpKey, databaseUpCount + 1);
            }
            goMainPage();
        } catch (Exception e) {
            e.printStackTrace();
            goMainPage();
        }
    }

    /**
     * Rewrites these seven columns on every row whose ccid matches; columns not listed keep their
     * stored values.
     */
    public void updateUserData(Clientuser clientuser, String password) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("passwd", password);
        contentValues.put("mobile", clientuser.getMobile());
        contentValues.put("uuid", clientuser.getUuid());
        contentValues.put("pushs", clientuser.getPushs());
        contentValues.put("logics", clientuser.getLogics());
        contentValues.put("usertypes", clientuser.getUsertypes());
        contentValues.put("multiuser", clientuser.getMultiuser());
        LitePal.updateAll(Clientuser.class, contentValues, "ccid=?", clientuser.getCcid());
    }

    protected void goMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Inserts the row, then updates every row with the same ccid, so earlier rows for that account
     * get the same values. If save throws, the message and the worker start are skipped.
     */
    public void saveUserData(Clientuser clientuser, String password) {
        try {
            clientuser.save();
            updateUserData(clientuser, password);
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("user_info", new com.google.gson.Gson().toJson(clientuser));
            this.baseHandler.sendEmptyMessage(100008);
            AppUtil.startWorker(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput() {
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * Shows the loading popup and logs in with an empty ccid; LoginResultHandler receives the
     * result along with the credentials and device token.
     */
    public void addLoginRequest(String account, String password, int yOffset) {
        this.yOffset = yOffset;
        showLoading();
        String deviceToken = ToastUtil.getDeviceToken(this);
        AppLog.logWarn("ID Login_ANDROID_ID : " + deviceToken);
        GdnxHttpApi.getInstance().login(getApplicationContext(), account, password, deviceToken, "", new LoginResultHandler(this, getApplicationContext(), false, account, password, deviceToken));
    }

    /**
     * Multi-account variant: passes the chosen ccid, shows no loading popup, and hands the
     * ListView and caller's Handler to MultiUserLoginResultHandler.
     */
    public void AddLoginNextTask(String account, String password, String ccid, ListView listView, Handler handler) {
        String deviceToken = ToastUtil.getDeviceToken(this);
        GdnxHttpApi.getInstance().login(getApplicationContext(), account, password, deviceToken, ccid, new MultiUserLoginResultHandler(this, this, false, handler, account, password, deviceToken, listView));
    }

    /**
     * The crop result returns through onActivityResult with request code 3; return-data asks for
     * the image inside the result intent.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 500);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Null input is ignored. intros is converted first, but the update branch writes only five
     * columns, so a stored contact keeps its old intros. Only a new contact is saved in full.
     */
    public void saveContactData(Contactinfo contactinfo) {
        if (contactinfo != null) {
            Contactinfo storedContact = ChatMessageUtil.findContactByCcid(contactinfo.getCcid());
            contactinfo.setIntros(ChatMessageUtil.introsToJson(contactinfo.intro));
            if (storedContact != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("background", contactinfo.getBackground());
                contentValues.put("mobile", contactinfo.getMobile());
                contentValues.put("name", contactinfo.getName());
                contentValues.put("followtype", contactinfo.getFollowtype());
                contentValues.put("gender", contactinfo.getGender());
                LitePal.updateAll(Contactinfo.class, contentValues, "ccid=?", contactinfo.getCcid());
                return;
            }
            contactinfo.save();
        }
    }

    /**
     * INVISIBLE keeps the image slot's space in the layout, whereas hideRight uses GONE.
     */
    public void changeRightMarkButton(String text) {
        this.right.setImageBitmap(null);
        this.right.setVisibility(View.INVISIBLE);
        this.right_mark.setVisibility(View.VISIBLE);
        this.right_mark.setText(text);
    }

    public void changeRightMark(String text) {
        this.right_mark.setVisibility(View.VISIBLE);
        this.right_mark.setText(text);
    }

    protected void rightMarkClick() {
    }

    /**
     * Brings the launcher to the front without finishing this activity.
     */
    public void intentHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Posts to the main looper so the popup can be requested from any thread, including network
     * callbacks; removeLoading does the same for dismissal.
     */
    public void showLoading() {
        new Handler(Looper.getMainLooper()).post(new ShowPopupTask(this));
    }

    public void removeLoading() {
        new Handler(Looper.getMainLooper()).post(new HidePopupTask(this));
    }

    /**
     * The dialog is created lazily; dismissProgressDialog clears it, so the next show builds a new
     * one.
     */
    public void showProgressDialog() {
        if (this.dialog == null) {
            this.dialog = new LoadingDialog(this);
        }
        this.dialog.showCancelableLoading();
    }

    public void dismissProgressDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * The application-wide isForeground flag makes this a one-shot: the first call sets it and
     * fetches contacts and groups, and later calls skip until the flag is reset.
     */
    public synchronized void getHttpLoginData() {
        if (!XwgcApplication.getInstance().isForeground) {
            XwgcApplication.getInstance().isForeground = true;
            getContactData();
            getGroupData();
        }
    }

    public synchronized void getContactData() {
        try {
            // Failures while starting the request are printed and swallowed; the result goes to
            // ContactListHandler.
            GdnxHttpApi.getInstance().getContactList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), new ContactListHandler(this, getApplicationContext(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void getGroupData() {
        // A new GroupListLoader is created and started on each call; getGroupDetail does the same
        // with a page and group id.
        new GroupListLoader(this).start();
    }

    protected synchronized void getGroupDetail(int page, String groupId) {
        new GroupDetailLoader(this, page, groupId).start();
    }

    /**
     * Shows the tab strip and highlights the left tab by default.
     */
    public void showTabView(String leftText, String rightText) {
        this.layout_tab.setVisibility(View.VISIBLE);
        this.tab_left.setText(leftText);
        this.tab_right.setText(rightText);
        tabLeftClick();
    }

    public void tabLeftClick() {
        this.tab_left.setTextColor(getResources().getColor(R.color.white));
        this.tab_right.setTextColor(getResources().getColor(R.color.darkGray));
    }

    public void tabRightClick() {
        this.tab_left.setTextColor(getResources().getColor(R.color.darkGray));
        this.tab_right.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Applies a default Configuration on every lookup, so settings such as the user's font scale
     * are reset to their defaults for all resources read through this activity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Hides the loading popup and re-enables whichever login buttons the subclass set.
     */
    final void dismissLoginView() {
        removeLoading();
        if (this.bt_login != null) {
            this.bt_login.setEnabled(true);
        }
        if (this.btnSaveAndLogin != null) {
            this.btnSaveAndLogin.setEnabled(true);
        }
    }

    /**
     * A top-info request is made only when the first user type has a positive id. Example: id 12
     * calls getTopInfo with 12 and LoginHandler; a missing list or id 0 goes straight to
     * loginSuccess.
     */
    final void orgGetTopInfo(Clientuser clientuser, String mobile, String password, String clientId) {
        int topOid;
        List<UserTypeBean> list = clientuser.usertype;
        if (list == null || list.size() <= 0 || clientuser.usertype.get(0) == null || (topOid = clientuser.usertype.get(0).id) <= 0) {
            loginSuccess(clientuser, mobile, password, clientId);
        } else {
            GdnxHttpApi.getInstance().getTopInfo(this, clientuser.getUuid(), topOid, new LoginHandler(this, this, clientuser, mobile, password, clientId));
        }
    }

    /**
     * Converts the arrays to JSON strings before saving, so updateUserData writes filled columns.
     * saveLoginData opens MainActivity and finishes before user_info is written again and 100005
     * is sent.
     */
    final void loginSuccess(Clientuser clientuser, String mobile, String password, String clientId) {
        clientuser.setClientid(clientId);
        clientuser.setMobile(mobile);
        clientuser.setOstype("2");
        getPushsAndLogics(clientuser);
        saveLoginData(clientuser, password);
        SharePrefrenceUtil.getInstance(this).putString("user_info", new com.google.gson.Gson().toJson(clientuser));
        this.baseHandler.sendEmptyMessage(100005);
    }

    /**
     * Same branch rule as orgGetTopInfo, but the result is delivered to the caller's handler
     * instead of being saved.
     */
    final void orgGetTopInfoMultiUser(Clientuser clientuser, String mobile, String password, String clientId, Handler handler) {
        int topOid;
        List<UserTypeBean> list = clientuser.usertype;
        if (list == null || list.size() <= 0 || clientuser.usertype.get(0) == null || (topOid = clientuser.usertype.get(0).id) <= 0) {
            multiUserLoginSuccess(clientuser, mobile, password, clientId, handler);
        } else {
            GdnxHttpApi.getInstance().getTopInfo(this, clientuser.getUuid(), topOid, new MultiUserLoginHandler(this, this, clientuser, clientId, mobile, password, handler));
        }
    }

    /**
     * Saves nothing to the database. It stores user_info, then sends what 6 carrying the user and
     * password under key_login_data and key_login_passwd; the receiving handler must complete the
     * login.
     */
    final void multiUserLoginSuccess(Clientuser clientuser, String mobile, String password, String clientId, Handler handler) {
        clientuser.setClientid(clientId);
        clientuser.setMobile(mobile);
        clientuser.setOstype("2");
        Message msg = Message.obtain();
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_login_data", clientuser);
        bundle.putString("key_login_passwd", password);
        msg.setData(bundle);
        AppLog.logWarn("user:" + new com.google.gson.Gson().toJson(clientuser));
        SharePrefrenceUtil.getInstance(this).putString("user_info", new com.google.gson.Gson().toJson(clientuser));
        handler.sendMessage(msg);
    }

    /**
     * Each non-empty array is stored as a JSON array string, e.g. push {"a","b"} becomes
     * ["a","b"]. Null or empty inputs leave the existing string fields untouched.
     */
    private void getPushsAndLogics(Clientuser clientuser) {
        if (clientuser.push != null && clientuser.push.length > 0) {
            JSONArray pushArray = new JSONArray();
            for (String push : clientuser.push) {
                pushArray.put(push);
            }
            clientuser.setPushs(pushArray.toString());
        }
        if (clientuser.logic != null && clientuser.logic.length > 0) {
            JSONArray logicArray = new JSONArray();
            for (String logic : clientuser.logic) {
                logicArray.put(logic);
            }
            clientuser.setLogics(logicArray.toString());
        }
        List<UserTypeBean> list = clientuser.usertype;
        if (list != null && list.size() > 0) {
            clientuser.setUsertypes(ChatMessageUtil.userTypesToJson(clientuser.usertype));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does nothing when the permission is already granted; otherwise it requests that single
     * permission, and the result arrives in onRequestPermissionsResult with the given code.
     */
    public void requestPermission(String permission, int requestCode) {
        if (PermissionUtil.hasPermission(this, permission)) {
            AppLog.logWarn("====permisson2222===");
            return;
        }
        AppLog.logWarn("====permisson111===" + PermissionUtil.hasPermission(this, permission));
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }
}
