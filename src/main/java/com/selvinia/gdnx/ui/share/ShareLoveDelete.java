/*
 * Shows a bottom-anchored action sheet for one item handed over in a ShareLoveDeleteBean: share
 * targets in a horizontal list, plus rows for copying the link, collecting, deleting, saving,
 * moving and editing. launch() starts it for a result. initData() then reads the bean from the
 * Intent, and setupActions() uses the bean's type to pick the share icon set and hide or show
 * rows. Share clicks go through onItemClick() to the ShareUtil calls for WX or QQ. Save, move and
 * edit only send a KEY_TYPE result code back to the caller. Delete and collect send HTTP requests
 * through the handler fields. deleteLocal() and toggleCollectLocal() push the change to the
 * observer singletons by rid, and they share the type, shareBean and collectedState fields with
 * the request side.
 */
package com.selvinia.gdnx.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ShareAdapter;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.VideoSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ShareUtil;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * @desc 空间分享绑定的公用类
 */
public class ShareLoveDelete extends BaseActivity implements ShareAdapter.ItemClickListener, IUiListener, View.OnClickListener {
    /**
     * App id given to both createWXAPI and registerApp in initWxApi, so both calls always use the
     * same value.
     */
    private static String WX_APP_ID = "YOUR_WX_APP_ID"; // 填应用AppId
    private IWXAPI wxApi;
    private Tencent tencent;
    private ShareLoveDeleteBean shareBean;
    private ShareMessageBean shareMessage;
    private VideoBean video;
    private BlogBean blog;
    private HonorInfo honor;
    private PhotoBean photo;
    /**
     * Copied from the bean in getIntentData; every switch in the class (visible rows, share call,
     * delete and collect request, local update) branches on it.
     */
    private QXTTYPE type;
    RecyclerView recyclerView; // 能够水平滚动的列表
    private ShareAdapter adapter;
    private SharedPreferences prefs;
    /**
     * Persisted under "start_this_activity_count"; once it reaches 2, showShareGrid no longer
     * lowers the scroll ratio or schedules the auto-scroll.
     */
    private int startCount; // 快捷分享图标自动滚动的计数器，只自动滚动两次
    /**
     * Icons per screen width: each item is screenWidth / spanCount wide, e.g. 1080 px / 4 = 270
     * px, and only icon sets longer than this trigger the scroll hint.
     */
    private int spanCount = 4;
    /* 图标的ID数组*/
    private int[] iconIds;
    /** 文本的ID数组 */
    private int[] textIds;

    /**
     * Intent extra keys: KEY_TYPE carries one of the RESULT_ codes back to the caller, KEY_BEAN
     * carries the bean in, and KEY_RESTART_CLOSE marks the copy started by onRestart.
     */
    public static String KEY_TYPE = "key_sharelovedelete_type";
    public static String KEY_BEAN = "key_sharelovedelete_bean";
    public static String KEY_RESTART_CLOSE = "key_restart_close";
    public static final int RESULT_SHARE = 1;
    public static final int RESULT_SAVE = 3;
    public static final int RESULT_MOVE = 4;
    public static final int RESULT_EDIT = 5;
    /**
     * Request code used by launch(), so the calling Activity can recognise this sheet's result in
     * its own onActivityResult.
     */
    public static final int REQUEST_CODE = 999;


    // 处理提交请求
    QGHttpHandler shareUploadHttp = new ShareRequestHandler(this, this, false);
    /**
     * Receives the response of whichever remove request deleteRemote sends for the current type.
     */
    QGHttpHandler deleteHttp = new DeleteLoveRequestHandler(this, this,
            false);
    /**
     * Receives the response of the collect request sent by toggleCollectRemote.
     */
    QGHttpHandler collectHttp = new CollectRequestHandler(this, this,
            false);
    /**
     * Only created in showShareGrid when the auto-scroll is scheduled; otherwise it stays null.
     */
    Handler delayHandler;
    /**
     * Replaced by a new instance on every showShareGrid call, so a later call resets the scroll
     * ratio.
     */
    CustomSGLayoutManager layoutManager;

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * If createInstance throws, the exception is only printed and tencent stays null;
     * onActivityResult then skips the QQ callback and does not close.
     */
    private void initTencent() {
        try {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the fixed rows registered in setListener; the cancel button and the empty area above
     * the sheet both dismiss it.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
            case R.id.sharelovedelete_empty:
                closeActivity();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_collect:
                toggleCollectRemote();
                break;
            case R.id.iv_save:
                saveResult();
                break;
            case R.id.iv_copylink:
                copyLink();
                break;
            case R.id.iv_moved:
                moveResult();
                break;
            case R.id.ll_edit:
                editResult();
                break;
        }
    }

    private void copyLink() {
        // Copies the share URL from shareMessage, then closes without setting a result.
        AppUtil.copyLink(ShareLoveDelete.this, shareMessage.url);
        closeActivity();
    }

    // 通知调用方执行保存
    private void saveResult() {
        // Returns RESULT_OK with KEY_TYPE = RESULT_SAVE (3); the saving itself is left to the
        // caller's onActivityResult.
        Intent data = new Intent().putExtra(KEY_TYPE, RESULT_SAVE);
        setResult(Activity.RESULT_OK, data);
        closeActivity();
    }

    /**
     * 启动本Activity
     *
     * @param startActivity 发起打开的Activity
     * @param shareBean     分享所需的数据
     */
    public static void launch(Activity startActivity, ShareLoveDeleteBean shareBean) {
        // The bean travels as an extra and is read back with getSerializableExtra; the transition
        // is overridden right after the start so the sheet uses its own open and close animations.
        startActivity.startActivityForResult(new Intent().setClass(startActivity, ShareLoveDelete.class).putExtra(KEY_BEAN, shareBean), REQUEST_CODE);
        startActivity.overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
    }

    // 通知调用方执行移动
    private void moveResult() {
        // Returns KEY_TYPE = RESULT_MOVE (4) and closes; the move happens in the caller.
        Intent data = new Intent().putExtra(KEY_TYPE, RESULT_MOVE);
        setResult(Activity.RESULT_OK, data);
        closeActivity();
    }

    private void editResult() {
        // Returns KEY_TYPE = RESULT_EDIT (5) and closes; the edit happens in the caller.
        Intent data = new Intent().putExtra(KEY_TYPE, RESULT_EDIT);
        setResult(Activity.RESULT_OK, data);
        closeActivity();
    }

    @Override
    protected void onRestart() {
        // 带着关闭标记重新启动自身，新实例会随即关闭
        super.onRestart();
        // Each time this instance comes back from the stopped state, for example after a share app
        // returns, it starts a new copy flagged with KEY_RESTART_CLOSE and finishes itself.
        // NO_ANIMATION keeps the swap from showing a transition.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(KEY_RESTART_CLOSE, true);
        startActivity(intent);
        finish();
    }

    @Override
    protected View getCenterView() {
        // The window is made full width, wraps its content height and is anchored to the bottom,
        // so the activity looks like a sheet sliding up with the bottom_out_in animations.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 如果想定义自己的对话框高度，可以在这行改
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.bottom_out_in);

        // Inflated with a null parent, so the root's layout parameters from XML are not applied;
        // the sizing comes from the window attributes set above.
        View view_sharelovedelete = LayoutInflater.from(this).inflate(
                R.layout.activity_share_love_delete_recyclerview, null);
        return view_sharelovedelete;
    }

    @Override
    protected void findViews() {
        // The share list is kept in a field because setupActions and showShareGrid change its
        // visibility and adapter later.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_sharelovedelete);
        hideTitle();
    }

    @Override
    protected void setListener() {
        // 这里添加控件的监听器
        findViewById(R.id.iv_copylink).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.sharelovedelete_empty).setOnClickListener(this);
        findViewById(R.id.iv_moved).setOnClickListener(this);
        findViewById(R.id.ll_edit).setOnClickListener(this);
    }

    /**
     * The SDKs are created before the Intent is read; setupActions runs only with a non-null bean,
     * because it reads shareBean and type directly.
     */
    @Override
    protected void initData() {
        initWxApi();
        initTencent();
        getIntentData();
        if (shareBean != null) {
            setupActions();
        }
    }

    private void loadStartCount() {
        // The preferences file is private and named after the class's simple name; a first run
        // reads the default 0.
        prefs = getSharedPreferences(ShareLoveDelete.class.getSimpleName(), MODE_PRIVATE);
        startCount = prefs.getInt("start_this_activity_count", 0);
    }

    // 从被Intent带过来的数据里获得分享按钮需要的信息
    private void getIntentData() {
        AppLog.logWarnTagged("asen", "getIntentData has run !!!");
        // A copy started by onRestart carries this flag and is finished straight away.
        if (getIntent().getBooleanExtra(KEY_RESTART_CLOSE, false))
            closeActivity();
        shareBean = (ShareLoveDeleteBean) getIntent().getSerializableExtra(
                KEY_BEAN);
        // Without a bean the sheet closes and returns early, leaving shareMessage, type and the
        // typed beans null.
        if (shareBean == null) {
            closeActivity();
            return;
        }
        shareMessage = shareBean.shareMessageBean;
        type = shareBean.type;
        // Only the typed bean matching type is copied. For example, type BLOG sets blog while
        // video, honor and photo stay null, and submitShareRecord reads blog or video only for
        // those same types.
        if (type == QXTTYPE.VIDEO) {
            video = shareBean.videoBean;
        }
        if (type == QXTTYPE.BLOG) {
            blog = shareBean.blogBean;
        }
        if (type == QXTTYPE.HONOR) {
            honor = shareBean.honorBean;
        }
        if (type == QXTTYPE.PHOTO) {
            photo = shareBean.photoBean;
        }
    }

    /**
     * @desc 根据跳转类型和权限，以及user类型确定底部图标的显示内容(判断是否显示，已经文字图标和点击的内容)
     */
    private void setupActions() {
        // The default visibility of every row comes from the layout; each case first picks a share
        // icon set (or none), then hides or shows rows for that type.
        switch (type) {
            case EXAM:
            case FILE:
            case PAN:
                // Exam, file and pan items get no share grid at all, and no save or copy-link
                // rows.
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                findViewById(R.id.ll_copylink).setVisibility(View.GONE);
                break;
            case ANNOUNCE:
            case HOMEWORK:
                // 内部公告，作业，这里不显示保存
                this.setupAnnounceActions();
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                break;

            case COMPAIGN:
                // 内部通知 ，这里不显示删除
                this.setupAnnounceActions();
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                findViewById(R.id.ll_delete).setVisibility(View.GONE);
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                break;
            case HONOR:
                this.setupDefaultActions();
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                // The edit row is shown only when AppUtil.isType2User reports true for this
                // context; otherwise it is hidden.
                if (AppUtil.isType2User(getApplicationContext())) {
                    // 这里显示编辑按钮
                    findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
                    this.setupDefaultActions();
                    findViewById(R.id.ll_save).setVisibility(View.GONE);
                } else {
                    // 隐藏编辑的按钮不显示
                    findViewById(R.id.ll_edit).setVisibility(View.GONE);
                    this.setupDefaultActions();
                    findViewById(R.id.ll_save).setVisibility(View.GONE);
                }
                break;
            case BLOG:
                // 博客
                this.setupDefaultActions();
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                break;
            case VIDEO:
                // 视频
                this.setupDefaultActions();
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                // The move row appears only when the bean's moved flag is exactly 1; any other
                // value hides it.
                if(shareBean.moved == 1){
                    findViewById(R.id.ll_moved).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.ll_moved).setVisibility(View.GONE);
                }
                break;
            case PHOTO:
                // 照片，分享删除在这里设置
                this.setupDefaultActions();
                // 权限，access等于2时表示可以删除
                if (photo != null && photo.getAccess() == 2) {
                    findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_delete).setVisibility(View.GONE);
                }
                break;

            case COMPAIN_WORK:
                this.setupAnnounceActions();
                findViewById(R.id.ll_delete).setVisibility(View.GONE);
                findViewById(R.id.ll_collect).setVisibility(View.GONE);
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                break;
            case PX:
                // 培训只分享朋友圈，朋友
                this.setupWxOnlyActions();
                findViewById(R.id.ll_delete).setVisibility(View.GONE);
                findViewById(R.id.ll_collect).setVisibility(View.GONE);
                findViewById(R.id.ll_save).setVisibility(View.GONE);
                findViewById(R.id.ll_copylink).setVisibility(View.GONE);
                findViewById(R.id.iv_collect).setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // 设置是否已收藏
        if (shareBean.collected == 1) {
            ImageView iv_love = (ImageView) findViewById(R.id.iv_collect);
            iv_love.setImageResource(R.drawable.love_selected_selector);
            TextView tv_love = (TextView) findViewById(R.id.tv_collect);
            tv_love.setText(getResources().getString(R.string.str_collect_cancel));
        }
    }

    /**
     * @desc 只显示微信朋友圈和微信好友的分享图标
     */
    private void setupWxOnlyActions() {
        {
            // Two-entry set: WX timeline and WX session; onItemClick maps these drawable ids to
            // shareToWxTimeline and shareToWxSession.
            iconIds = new int[]{R.drawable.wxpyq_selector,
                    R.drawable.wxhy_selector};
            textIds = new int[]{R.string.str_wxpyq, R.string.str_wxhy};
            showShareGrid(iconIds, textIds);
        }
    }

    private void setupAnnounceActions() {
        {
            // Four-entry set: both WX targets and both QQ targets; the icon and text arrays must
            // keep matching lengths and order for the adapter.
            iconIds = new int[]{R.drawable.wxpyq_selector,
                    R.drawable.wxhy_selector, R.drawable.qqhy_selector,
                    R.drawable.qqkj_selector};
            textIds = new int[]{R.string.str_wxpyq, R.string.str_wxhy,
                    R.string.str_qqhy, R.string.str_qqkj};
            showShareGrid(iconIds, textIds);
        }
    }

    private void setupDefaultActions() {
        {
            // Same four WX and QQ icons as setupAnnounceActions; with exactly four icons the
            // length check in showShareGrid is false, so no auto-scroll.
            iconIds = new int[]{R.drawable.wxpyq_selector,
                    R.drawable.wxhy_selector, R.drawable.qqhy_selector,
                    R.drawable.qqkj_selector};
            textIds = new int[]{R.string.str_wxpyq, R.string.str_wxhy,
                    R.string.str_qqhy, R.string.str_qqkj};
            showShareGrid(iconIds, textIds);
        }
    }

    private void setupAllActions() {
        {
            // Six-entry set that also includes link, collect, delete and save icons; it is the
            // only set longer than spanCount, so only it would trigger the reduced scroll ratio
            // and the auto-scroll.
            iconIds = new int[]{R.drawable.wxpyq_selector,
                    R.drawable.wxhy_selector, R.drawable.link_selector,
                    R.drawable.love_selector, R.drawable.delete_selector,
                    R.drawable.save_selector};
            textIds = new int[]{R.string.str_wxpyq, R.string.str_wxhy,
                    R.string.str_copylink, R.string.str_collect,
                    R.string.str_delete, R.string.str_save};
            showShareGrid(iconIds, textIds);
        }
    }

    /**
     * @desc 取出icon和文本的ID数组，放入RecyclerView显示
     * @param rids
     *            icon的ID数组
     * @param strids
     *            文本ID数组
     */
    private void showShareGrid(int[] rids, int[] strids) {
        // Reads startCount before deciding on the scroll hint, so the persisted count from earlier
        // launches is respected.
        loadStartCount();
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager = new CustomSGLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);

        // A ratio of 0.88 makes a 100 px drag move the list 88 px; for a long icon set on one of
        // the first two runs it drops to 0.2, so the same drag moves 20 px.
        this.layoutManager.setScrollRatio(.88d); // 自由滚动的距离，积压的距离
        if (rids.length > spanCount) {
            if (startCount < 2)
                this.layoutManager.setScrollRatio(0.2);
        }
        recyclerView.setLayoutManager(layoutManager);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels; // 屏幕宽度
        // Each icon gets a quarter of the screen width, so four icons fill one screen and anything
        // beyond needs horizontal scrolling.
        adapter = new ShareAdapter(this, rids, strids, screenWidth / spanCount); // spanCount为每屏显示的图标数量
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // 如果是进入Activity后的第一次或者第二次显示分享菜单，启动自动动画
        if (rids.length > spanCount) {
            if (startCount < 2) {
                startCount++;
                // commit writes synchronously, so the increment is stored before the delayed
                // runnable is posted, even if the sheet closes first.
                prefs.edit().putInt("start_this_activity_count", startCount)
                        .commit();
                delayHandler = new ShareCountHandler(this, this, rids);
                // ShareCountHandler gets the icon array, and the runnable posted one second later
                // starts the automatic scroll hint.
                delayHandler.postDelayed(new ShareStartRunnable(this), 1000);
            }
        }

    }

    private void checkShareMessage(ShareMessageBean msg) {
        // Closes when the message, its url or its title is null or empty; the method returns
        // nothing, so the caller's code after it still runs.
        if (msg == null || TextUtils.isEmpty(msg.url)
                || TextUtils.isEmpty(msg.title))
            closeActivity();
    }

    final void closeActivity() {
        // Every exit path uses this, so the closing animation matches the pair applied in
        // launch().
        finish();
        overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Tencent SDK with this activity as the IUiListener, so
        // onComplete, onError or onCancel below receive the QQ outcome; the sheet then closes.
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
            AppLog.logWarnTagged("asen", "onActivityResult !!!");
            closeActivity();
        }
    }

    @Override
    public void onComplete(Object response) {
        // QQ share callbacks only log; no result is returned to the caller for a share.
        AppLog.logWarnTagged("asen", "onComplete ---");
    }

    @Override
    public void onError(UiError uiError) {
        AppLog.logWarnTagged("asen", "onError ---");
    }

    @Override
    public void onCancel() {
        AppLog.logWarnTagged("asen", "onCancel ---");
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity so the exit animation matches the other exits.
        closeActivity();
    }


    /**
     * @desc 当点击快捷分享中的某项图标，进行处理
     * @param position
     *            被点击的某个item的位置，位置信息对应Adapter里取文字和图标的方式
     */
    @Override
    public void onItemClick(int position) {
        // Dispatches on the drawable id at that position rather than on the position itself, so
        // reordering an icon set does not change which target is called. QQ items close the sheet
        // whether or not QQ is installed; WX items leave closing to the share methods.
        switch (iconIds[position]) {
            case R.drawable.qqhy_selector:
                if (AppUtil.isQQInstalled(this)) {
                    shareToQqFriend();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请安装QQ客户端");
                }
                closeActivity();
                break;
            case R.drawable.qqkj_selector:
                if (AppUtil.isQQInstalled(this)) {
                    shareToQzone();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请安装QQ客户端");
                }
                closeActivity();
                break;
            case R.drawable.wxhy_selector:
                shareToWxSession();
                break;
            case R.drawable.wxpyq_selector:
                shareToWxTimeline();
                break;
            default:
                break;
        }
    }

    // 分享到QQ空间
    private void shareToQzone() {
        // A photo is shared through the AsApp variant; the other listed types share shareMessage
        // the plain way, and unlisted types such as PX send nothing.
        checkShareMessage(shareMessage);
        switch (type) {
            case EXAM:
            case ANNOUNCE:
            case HOMEWORK:
            case COMPAIGN:
            case HONOR:
                ShareUtil.shareToQzone(this, tencent, this, shareMessage);
                break;

            case BLOG:
            case VIDEO:
                ShareUtil.shareToQzone(this, tencent, this, shareMessage);
                break;

            case PHOTO:
                ShareUtil.shareToQzoneAsApp(this, tencent, this, shareMessage);
                break;
            case COMPAIN_WORK:
                ShareUtil.shareToQzone(this, tencent, this, shareMessage);
                break;
            default:
                break;
        }
    }

    // 分享到QQ好友
    private void shareToQqFriend() {
        // Mirrors shareToQzone: a photo uses the QQ AsApp variant, the listed types use the plain
        // friend share, and the rest do nothing.
        checkShareMessage(shareMessage);
        switch (type) {
            case EXAM:
            case ANNOUNCE:
            case HOMEWORK:
            case COMPAIGN:
            case HONOR:
                ShareUtil.shareToQQFriend(this, tencent, this, shareMessage);
                break;

            case BLOG:
            case VIDEO:
                ShareUtil.shareToQQFriend(this, tencent, this, shareMessage);
                break;

            case PHOTO:
                ShareUtil.shareToQQFriendAsApp(this, tencent, this, shareMessage);
                break;
            case COMPAIN_WORK:
                ShareUtil.shareToQQFriend(this, tencent, this, shareMessage);
                break;

            default:
                break;
        }
    }

    // 分享到微信好友
    private void shareToWxSession() {
        // A photo is sent as an image; all other listed types, including PX, are sent as a webpage
        // built from shareMessage.
        checkShareMessage(shareMessage);
        switch (type) {
            case EXAM:
            case ANNOUNCE:
            case HOMEWORK:
            case COMPAIGN:
            case HONOR:
                ShareUtil.shareWebpageToSession(this, wxApi, shareMessage);
                closeActivity();
                break;
            case BLOG:
            case VIDEO:
            case PX:
                ShareUtil.shareWebpageToSession(this, wxApi, shareMessage);
                closeActivity();
                break;
            case PHOTO:
                ShareUtil.shareImageToSession(this, wxApi, shareMessage);
                closeActivity();
                break;
            case COMPAIN_WORK:
                ShareUtil.shareWebpageToSession(this, wxApi, shareMessage);
                break;
            default:
                break;
        }
    }

    // 分享给朋友圈
    private void shareToWxTimeline() {
        // Same type mapping as shareToWxSession, but posting to the timeline; each listed branch
        // closes the sheet after the call.
        checkShareMessage(shareMessage);
        switch (type) {
            case EXAM:
            case ANNOUNCE:
            case HOMEWORK:
            case COMPAIGN:
            case HONOR:
                ShareUtil.shareWebpageToTimeline(this, wxApi, shareMessage);
                closeActivity();
                break;
            case BLOG:
            case VIDEO:
            case PX:
                ShareUtil.shareWebpageToTimeline(this, wxApi, shareMessage);
                closeActivity();
                break;
            case PHOTO:
                ShareUtil.shareImageToTimeline(this, wxApi, shareMessage);
                closeActivity();
                break;
            case COMPAIN_WORK:
                ShareUtil.shareWebpageToTimeline(this, wxApi, shareMessage);
                closeActivity();
                break;

            default:
                break;
        }
    }

    /**
     * @desc 删除动作
     */
    private void showDeleteDialog() {
        // show() comes first because AlertDialog installs its own layout when first shown; setting
        // the window attributes and content view afterwards replaces it with the custom delete
        // layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 如果想定义自己的对话框高度，可以在这行改
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // 为确认框设置内容, 并为确定和取消按钮绑定监听器
        window.setContentView(R.layout.dialog_sharelovedelete_delete);
        TextView txt_title = (TextView) window.findViewById(R.id.title);
        txt_title.setText("提示");
        // The title text is set but hidden, so only the confirmation message shows.
        txt_title.setVisibility(View.GONE);
        TextView txt_msg = (TextView) window.findViewById(R.id.content);
        txt_msg.setText("确定删除吗?");
        Button btnOK = (Button) window.findViewById(R.id.btnOK);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

        // Both listeners get this activity and the dialog; what confirming does is decided inside
        // ConfirmDeleteClickListener.
        btnOK.setOnClickListener(new ConfirmDeleteClickListener(this, alertDialog));
        btnCancel.setOnClickListener(new CancelDialogClickListener(this, alertDialog));

    }

    private void submitShareRecord() {
        // Only BLOG and VIDEO send a request; they read blog or video, which getIntentData sets
        // only when type matches. All other types fall through without a request.
        checkShareMessage(shareMessage);
        switch (type) {
            case EXAM:
                break;
            case ANNOUNCE:
                break;
            case HOMEWORK:
                break;
            case COMPAIGN:
                break;
            case HONOR:
                break;
            case BLOG:
                GdnxHttpApi.getInstance().external2Space(this,
                        AppUtil.getUuid(this), 0, blog.getTitle(),
                        blog.getContent(), blog.getOid(), blog.getBid(),
                        shareUploadHttp);
                break;
            case VIDEO:
                GdnxHttpApi.getInstance().pushBjVideoToSpace(this,
                        AppUtil.getUuid(this), video.getOid(),
                        video.getVideo_id(), video.getTitle(), video.getMedia(),
                        video.getDuration(), video.getThumb(), shareUploadHttp);
                break;
            case PHOTO:
                break;
            default:
                break;
        }
    }

    /**
     * @desc 这个方法里执行删除远程数据库，再进行删除本地内容
     */
    final void deleteRemote() {
        // Sends one remove request per type, always with the bean's oid and rid and deleteHttp as
        // the handler. The PAN request takes no uuid, and COMPAIGN and unlisted types send
        // nothing.
        switch (type) {
            case EXAM:
                GdnxHttpApi.getInstance().removeExam(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        deleteHttp);
                break;
            case FILE:
                GdnxHttpApi.getInstance().removeFile(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, deleteHttp);
                break;
            case PAN:
                GdnxHttpApi.getInstance().deletePanItems(this, shareBean.oid,
                        shareBean.rid, deleteHttp);
                break;
            case ANNOUNCE:
                GdnxHttpApi.getInstance().removeAnnounce(this, AppUtil.getUuid(this), shareBean.oid, shareBean.rid, deleteHttp);
                break;
            case HOMEWORK:
                GdnxHttpApi.getInstance().removeHomework(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        deleteHttp);
                break;
            case COMPAIGN:
                break;
            case HONOR:
                GdnxHttpApi.getInstance().removeHonor(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, deleteHttp);
                break;
            case BLOG:
                GdnxHttpApi.getInstance().removeBlog(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, deleteHttp);
                break;
            case VIDEO:
                GdnxHttpApi.getInstance().removeVideo(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, deleteHttp);
                break;
            case PHOTO:
                GdnxHttpApi.getInstance().removePhoto(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, deleteHttp);
                break;
            default:
                break;
        }
    }

    /**
     * @desc 删除成功后，进行本地内容的处理
     */
    final void deleteLocal() {
        // Updates local state by the bean's rid after a delete: most types remove the item from
        // their observer singleton, EXAM reloads the score by rid, and PAN refreshes the whole
        // list.
        switch (type) {
            case EXAM:
                ScoreSubject.getInstance().loadScore(shareBean.rid);
                break;
            case FILE:
                FileSubject.getInstance().deleteFile(shareBean.rid);
                break;
            case PAN:
                PanSubject.getInstance().notifyPanListRefreshed();
                break;
            case ANNOUNCE:
                AnnounceNotifier.getInstance().notifyAnnounceRemoved(shareBean.rid);
                break;
            case HOMEWORK:
                HomeWorkSubject.getInstance().deleteHomeWork(shareBean.rid);
                break;
            case COMPAIGN:
                break;
            case HONOR:
                HonorSubject.getInstance().deleteHonor(shareBean.rid);
                break;
            case BLOG:
                BlogSubject.getInstance().deleteBlog(shareBean.rid);
                break;
            case PHOTO:
                PhotoAlbumSubject.getInstance().deletePhoto(shareBean.rid);
                break;
            case VIDEO:
                VideoSubject.getInstance().deleteVideo(shareBean.rid);
                break;
            default:
                break;
        }
    }

    /**
     * Target collect state worked out before the request and read again by toggleCollectLocal, so
     * the local update uses the same value that was sent; e.g. collected 1 gives 0, and anything
     * else gives 1.
     */
    int collectedState;

    private void toggleCollectRemote() {
        if (shareBean.collected == 1)
            collectedState = 0;
        else
            collectedState = 1;

        // Each type uses its own GdnxHttpApi call with collectedState and collectHttp; PAN, PX,
        // COMPAIN_WORK and unlisted types send no request.
        switch (shareBean.type) {
            case EXAM:
                GdnxHttpApi.getInstance().addLikeItem(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, collectedState,
                        collectHttp);
                break;
            case FILE:
                GdnxHttpApi.getInstance().removeLikeItem(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        collectedState, collectHttp);
                break;
            case ANNOUNCE:
                GdnxHttpApi.getInstance().addCollect(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        collectedState, collectHttp);
                break;
            case HOMEWORK:
                GdnxHttpApi.getInstance().removeFavorite(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        collectedState, collectHttp);
                break;
            case COMPAIGN:
                GdnxHttpApi.getInstance().addFavorite(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, collectedState,
                        collectHttp);
                break;
            case HONOR:
                GdnxHttpApi.getInstance().addBookmark(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, collectedState,
                        collectHttp);
                break;
            case BLOG:
                GdnxHttpApi.getInstance().removeCollectItem(this,
                        AppUtil.getUuid(this), shareBean.oid, shareBean.rid,
                        collectedState, collectHttp);
                break;
            case VIDEO:
                GdnxHttpApi.getInstance().addCollectItem(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, collectedState,
                        collectHttp);
                break;
            case PHOTO:
                GdnxHttpApi.getInstance().removeLike(this, AppUtil.getUuid(this),
                        shareBean.oid, shareBean.rid, collectedState,
                        collectHttp);
                break;
            default:
                break;
        }
    }

    // 更新收藏状态到本地和数据库
    final void toggleCollectLocal() {
        // Applies collectedState to the matching observer singleton by rid; the value is only set
        // once toggleCollectRemote has run in this instance.
        switch (shareBean.type) {
            case EXAM:
                ScoreSubject.getInstance().setScoreCollected(shareBean.rid,
                        collectedState);
                break;
            case FILE:
                FileSubject.getInstance().setFileCollected(shareBean.rid,
                        collectedState);
                break;
            case ANNOUNCE:
                AnnounceNotifier.getInstance().setAnnounceCollected(shareBean.rid,
                        collectedState);
                break;
            case HOMEWORK:
                HomeWorkSubject.getInstance().setHomeWorkCollected(shareBean.rid,
                        collectedState);
                break;
            case COMPAIGN:
                CompaignNotifier.getInstance().updateCollected(shareBean.rid,
                        collectedState);
                break;
            case HONOR:
                HonorSubject.getInstance().setHonorCollected(shareBean.rid,
                        collectedState);
                break;
            case BLOG:
                BlogSubject.getInstance().setBlogCollected(shareBean.rid,
                        collectedState);
                break;
            case PHOTO:
                PhotoAlbumSubject.getInstance().setPhotoCollected(shareBean.rid,
                        collectedState);
                break;
            case VIDEO:
                VideoSubject.getInstance().setVideoCollected(shareBean.rid,
                        collectedState);
                break;
            default:
                break;
        }
    }

    /**
     * Staggered grid layout manager that scales each horizontal scroll by scrollRatio;
     * showShareGrid uses it with one row.
     */
    public class CustomSGLayoutManager extends StaggeredGridLayoutManager {

        /**
         * Defaults to 0.0, which would stop all scrolling, but showShareGrid always sets it before
         * attaching the manager.
         */
        private double scrollRatio;

        public CustomSGLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                     RecyclerView.State state) {
            // The requested distance is scaled first. For example, with ratio 0.2 and dx 100, the
            // list moves 20 px, and since all 20 were consumed, the full 100 is reported back so
            // the drag counts as fully used. At an edge, the smaller actual amount is returned
            // instead.
            int scrolled = super.scrollHorizontallyBy((int) (scrollRatio * dx), recycler,
                    state);
            if (scrolled == (int) (scrollRatio * dx))
                return dx;
            else
                return scrolled;
        }

        /**
         * Sets the factor applied to the requested scroll distance.
         */
        public void setScrollRatio(double scrollRatio) {
            // Takes effect on the next scrollHorizontallyBy call; values below 1 slow the list,
            // e.g. 0.88 or 0.2 from showShareGrid.
            this.scrollRatio = scrollRatio;
        }

    }

}
