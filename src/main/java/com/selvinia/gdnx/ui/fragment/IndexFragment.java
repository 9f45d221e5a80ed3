/*
 * Drives a home screen with three parts: a banner, an icon grid of app entries, and a notification
 * list. The banner comes from a cached ad bean or a local drawable. The grid's resource arrays are
 * chosen by the stored school type and the pan flag. The notification list is fed from the LitePal
 * store and the network. The fragment registers with nine observer subjects, and data events
 * mostly post message 8 to the handler. Deletion events drop the matching notification by sid.
 * Several grid clicks go through requestSchoolThenLoad, loadGroupData and handleGroupList, which
 * end in a pay-settings request or the school picker. pendingSchoolLoad lets onGroupCleared retry
 * that chain, and findViews must run before initListeners and initData because both use the views
 * it looks up.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ms.banner.BannerNew;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.SchoolBean;
import com.selvinia.gdnx.bean.WebIndexAppbannerBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.ApplicationAllActivity;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.AppGridAdapter;
import com.selvinia.gdnx.ui.adapter.BannerImageLoader;
import com.selvinia.gdnx.ui.adapter.NotifyActivityAdapter;
import com.selvinia.gdnx.ui.compaign.CompaignListNewActivity;
import com.selvinia.gdnx.ui.course.CourseListActivity;
import com.selvinia.gdnx.ui.file.FileListNewActivity;
import com.selvinia.gdnx.ui.live.LiveListActivity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.RoleDataObserver;
import com.selvinia.gdnx.ui.observer.RoleSubject;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.ShareObserver;
import com.selvinia.gdnx.ui.observer.ShareSubject;
import com.selvinia.gdnx.ui.observer.SmsDataObserver;
import com.selvinia.gdnx.ui.observer.SmsSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.ui.pan.PanListNewActivity;
import com.selvinia.gdnx.ui.pay.bankopen.SelectSchoolActivity;
import com.selvinia.gdnx.ui.person.AbountSchoolThroughActivity;
import com.selvinia.gdnx.ui.photo.AblumListActivity;
import com.selvinia.gdnx.ui.photo.VideoListNewActivity;
import com.selvinia.gdnx.ui.vote.PxListActivity;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.zbpk.PkCollectionActivity;
import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.UserInfoCache;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class IndexFragment extends BaseFragment implements SwitchUserObserver,
        BannounceObserver, SmsDataObserver, ScoreObserver, HomeWorkDataObserver, HonorDataObserver, GroupDataObserver, ShareObserver,
        RoleDataObserver
{
    //<editor-fold desc="字段说明">
    TextView moreNotifyView;
    /**
     * Shows the notification rows through notifyAdapter; removeNotifyBySid hides it when the last
     * row goes.
     */
    MyListView listView;
    View contentView;
    /**
     * Rebuilt on every refreshNotifications call, so its id set starts empty each time;
     * removeNotifyBySid uses it to re-sort after a removal.
     */
    NotifyTimeComparator notifyComparator;
    /**
     * Cleared by resetState and scanned by removeNotifyBySid; both check for null before touching
     * it.
     */
    List<NotifyActivityBean> notifyList;
    NotifyActivityAdapter notifyAdapter;
    /**
     * -1 means not counted yet. countLocalNotifications sets the stored row count capped at 10,
     * and removeNotifyBySid lowers it by one per removal without going below 0.
     */
    int notifyTotal = -1;
    boolean needRefresh = false;
    boolean loadingLocal = false;
    boolean resetFlag = false;
    TextView emptyText;
    /**
     * Zeroed by resetState together with the paging fields.
     */
    int loadedCount;
    boolean hasMore = true;
    /**
     * Reset to 0 by resetState, while the first network request always asks for page 1.
     */
    int page = 1;
    /**
     * Row offset for the LitePal page query in loadLocalNotifications; with offset 0 and pageSize
     * 10 it reads the 10 newest rows. removeNotifyBySid decrements it, floored at 0.
     */
    int offset = 0;
    /**
     * Limit for the local page query; resetState puts it back to 10.
     */
    int pageSize = 10;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    boolean loadingNotify = false;
    /**
     * Read from the "school_type" preference by setupAppGrid and onSwitchUser, then used to pick
     * the grid arrays.
     */
    int schoolType;
    /**
     * Starts true so the first refreshNotifications that finds local rows also fetches page 1 from
     * the network; after that, or after resetState, local rows alone are shown.
     */
    private boolean firstLoad = true;
    /**
     * Set by countLocalNotifications: true when the store has no notification rows, false
     * otherwise.
     */
    boolean isEmpty = true;
    /**
     * Starts empty; nothing in this class adds to it.
     */
    List<NotifyActivityBean> pendingList = new ArrayList<NotifyActivityBean>();
    private int startPage = 1;
    /**
     * True only while a click on the school-payment entry is waiting for school data. Every click
     * handler clears it first, and failure paths clear it again; onGroupCleared reads it to decide
     * whether to retry requestSchoolThenLoad.
     */
    boolean pendingSchoolLoad = false;
    /**
     * When true, handleAppClickDefault sends most positions to other screens, such as the
     * timetable and course-selection pages for position 0 and 2.
     */
    boolean isParentRole = false;
    boolean isPanVersion = false;
    /**
     * School id handed to UserInfoCache and the timetable or course-collection screens in the
     * parent branch of handleAppClickDefault.
     */
    String pkSchoolId = null;
    String secondaryId = null;
    /**
     * In the parent branch, true starts the timetable at once and refuses course selection with an
     * alert.
     */
    boolean isLimited = false;
    private BannerNew banner;
    private ChatInfoGridView appGrid;
    AppGridAdapter iconAdapter = null;

    /**
     * Grid positions 0 to 8 used as switch labels by all the click handlers; ITEM_8 has no case in
     * any of them.
     */
    static final int ITEM_0 = 0;
    static final int ITEM_1 = 1;
    static final int ITEM_2 = 2;
    static final int ITEM_3 = 3;
    static final int ITEM_4 = 4;
    static final int ITEM_5 = 5;
    static final int ITEM_6 = 6;
    static final int ITEM_7 = 7;
    static final int ITEM_8 = 8;

    /**
     * Receives the numeric messages posted in this class (4, 7, 8 and 10000); IndexMessageCallback
     * gets this fragment so it can act on them.
     */
    WeakRefHandler handler = new IndexFragmentHandler(this, getActivity(), new IndexMessageCallback(this));
    //</editor-fold>

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void findViews() {
        // banner and isPanVersion must be set before initBanner, which reads both.
        banner = (BannerNew) rootView.findViewById(R.id.banner);
        isPanVersion = AppUtil.isPanIndexed(getContext());

        initBanner();

        // Starts disabled, so the retry listener added in initListeners does not fire until
        // something enables it.
        emptyText = (TextView)rootView.findViewById(R.id.honorfragment_tv);
        emptyText.setEnabled(false);

        //九宫格
        appGrid = (ChatInfoGridView) rootView.findViewById(R.id.index_application_grid);

        moreNotifyView = (TextView)rootView.findViewById(R.id.more_notify);
        listView = (MyListView)rootView.findViewById(R.id.list_view);
        // The adapter is attached once here; later changes go through setBeans rather than a new
        // adapter.
        notifyAdapter=new NotifyActivityAdapter(getContext());
        listView.setAdapter(notifyAdapter);
    }

    @Override
    public void initListeners() {
        // Every subject added here has a matching removeObserver in onDestroy. A new subject needs
        // both calls, or the singleton keeps calling a destroyed fragment.
        ShareSubject.getInstance().addObserver(this);
        RoleSubject.getInstance().addObserver(this);

        moreNotifyView.setOnClickListener(new IndexNotifyMoreClickListener(this));
        emptyText.setOnClickListener(new IndexRetryClickListener(this));

        AnnounceNotifier.getInstance().addObserver(this);
        SmsSubject.getInstance().addObserver(this);
        HomeWorkSubject.getInstance().addObserver(this);
        ScoreSubject.getInstance().addObserver(this);
        HonorSubject.getInstance().addObserver(this);

        SwitchUserSubject.getInstance().addObserver(this);
        GroupSubject.getInstance().addObserver(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the grid first, then loads local notifications (with a network fetch if needed),
        // then asks the server for the banner ad.
        setupAppGrid();
        refreshNotifications();
        requestIndexData();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent, so root layout parameters from the XML are not applied.
        return inflater.inflate(R.layout.fragment_index,null);
    }

    /**
     * Puts the paging state back to its start and clears the shown list, then reloads. Because
     * firstLoad becomes false here, the reload goes to the network only when the local store is
     * empty.
     */
    private void resetState() {
        notifyTotal = -1;
        needRefresh = false;
        resetFlag = false;
        firstLoad = false;
        hasMore = true;
        page = 0;
        offset = 0;
        pageSize = 10;
        loadedCount = 0;
        startPage = 1;
        if (notifyList != null && notifyList.size() > 0) {
            notifyList.clear();
        }
        refreshNotifications();
    }

    /**
     * Same selection as setupAppGrid but with the older arrays, a separate default array, and
     * IndexItemClickListener for taps.
     */
    private void setupAppGridLegacy() {
        schoolType = SharePrefrenceUtil.getInstance(getContext()).getInt("school_type");
        AppLog.logWarn("=====school_type===" + schoolType);

        String[] arr_names = null;
        TypedArray arr_img = null;

        // The pan flag overrides the school type; types 3, 4 and 5 share one array pair.
        if (!isPanVersion) {
            switch (schoolType) {
                case 1:
                    arr_names = getResources().getStringArray(R.array.index_application_name_1);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_1);
                    break;

                case 2:
                    arr_names = getResources().getStringArray(R.array.index_application_name_2);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_2);
                    break;

                case 3:
                case 4:
                case 5:
                    arr_names = getResources().getStringArray(R.array.index_application_name_3);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_3);
                    break;
                case 6:
                    arr_names = getResources().getStringArray(R.array.index_application_name_4);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_4);
                    break;

                default:
                    arr_names = getResources().getStringArray(R.array.index_application_name);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img);
                    break;
            }
        } else {
            arr_names = getResources().getStringArray(R.array.index_application_name_pan);
            arr_img = getResources().obtainTypedArray(R.array.index_application_img_pan);
        }

        iconAdapter = new AppGridAdapter(getContext(), arr_names, arr_img);
        handler.obtainMessage(10000).sendToTarget();
        appGrid.setAdapter(iconAdapter);

        appGrid.setOnItemClickListener(new IndexItemClickListener(this));
    }

    /**
     * Maps the stored school type to a name array and an icon array of the same suffix. For
     * example, type 4 without pan gives index_application_name_3_new and
     * index_application_img_3_new. Type 1 and any unlisted value, including 0, use the _1_new
     * pair, and the pan flag ignores the type entirely.
     */
    private void setupAppGrid() {
        schoolType = SharePrefrenceUtil.getInstance(getContext()).getInt("school_type");
        AppLog.logWarn("=====school_type===" + schoolType);

        String[] arr_names = null;
        TypedArray arr_img = null;

        if (!isPanVersion) {
            switch (schoolType) {
                case 1:
                    arr_names = getResources().getStringArray(R.array.index_application_name_1_new);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_1_new);
                    break;

                case 2:
                    arr_names = getResources().getStringArray(R.array.index_application_name_2_new);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_2_new);
                    break;

                case 3:
                case 4:
                case 5:
                    arr_names = getResources().getStringArray(R.array.index_application_name_3_new);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_3_new);
                    break;
                case 6:
                    arr_names = getResources().getStringArray(R.array.index_application_name_4_new);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_4_new);
                    break;

                default:
                    arr_names = getResources().getStringArray(R.array.index_application_name_1_new);
                    arr_img = getResources().obtainTypedArray(R.array.index_application_img_1_new);
                    break;
            }
        } else {
            arr_names = getResources().getStringArray(R.array.index_application_name_pan);
            arr_img = getResources().obtainTypedArray(R.array.index_application_img_pan);
        }

        // The adapter takes the names and the TypedArray together, so both arrays must list
        // entries in the same order.
        iconAdapter = new AppGridAdapter(getContext(), arr_names, arr_img);
        handler.obtainMessage(10000).sendToTarget();
        appGrid.setAdapter(iconAdapter);

        // The listener gets this fragment; which handleAppClick method a tap reaches is decided
        // there.
        appGrid.setOnItemClickListener(new IndexTypeItemClickListener(this));
    }

    /**
     * 首页九宫格点击处理。
     */
    final void handleAppClickDefault(int position) {
        // Cleared up front so that only the position-3 branch below leaves a school load pending.
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0:
                //相册
                if (!isParentRole) {
                    intent.setClass(getActivity(), AblumListActivity.class);
                    startActivity(intent);
                } else {
                    if (!isLimited) {
                        // A parent who is not limited waits for the class oid lookup, whose
                        // callback continues the flow. A limited parent fires the user-name lookup
                        // and opens the timetable immediately without waiting for it.
                        UserInfoCache.getInstance().fetchClassOid(getActivity(), AppUtil.getCcid(getActivity()), pkSchoolId, new IndexPkKeBiaoCallback(this));
                    } else {
                        UserInfoCache.getInstance().fetchUserName(getActivity(), AppUtil.getCcid(getActivity()), pkSchoolId, new IndexEmptyCallback(this));
                        PkKeBiaoActivity.activityStart(getActivity(), pkSchoolId, secondaryId, isLimited);
                    }
                }
                break;
            case ITEM_1:
                if (!isParentRole) {
                    intent.setClass(getActivity(), FileListNewActivity.class);
                    startActivity(intent);
                } else {
                    pendingSchoolLoad = false;
                    requestSchoolList();
                }
                break;
            case ITEM_2:
                if (!isParentRole) {
                    pendingSchoolLoad = false;
                    requestSchoolList();
                } else {
                    if (isLimited) {
                        // Limited users get an alert refusing course selection instead of the
                        // course-collection screen.
                        AppUtil.showAlert(getActivity(), rootView, "您不是学生身份，不能进行选课。");

                    } else {
                        PkCollectionActivity.activityStart(getActivity(), pkSchoolId, null);
                    }
                }

                break;
            case ITEM_3:
                // Set before requestSchoolThenLoad so onGroupCleared can run it again if the group
                // data has to be fetched first.
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_4: {
                //活动
                if(!isParentRole){
                    openCompaignList(intent);
                }else {
                    intent.setClass(getActivity(), AblumListActivity.class);
                    startActivity(intent);
                }
            }
                break;
            case ITEM_5:
                if (!isParentRole) {
                    intent.setClass(getActivity(), LiveListActivity.class);

                } else {
                    intent.setClass(getActivity(), FileListNewActivity.class);
                }
                // Shared by both branches, since each only sets the target class on the same
                // intent.
                startActivity(intent);
                break;
            case ITEM_6:
                //个人空间
                if (!isParentRole) {
                    openPersonalSpace();
                } else {
                    openCompaignList(intent);
                }
                break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    /**
     * Same positions as handleAppClickDefault's non-parent path, with no role checks.
     */
    final void handleAppClickFallback(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                intent.setClass(getActivity(), FileListNewActivity.class);
                startActivity(intent);
                break;
            case ITEM_2:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_3:
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_4:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_5:
                intent.setClass(getActivity(), LiveListActivity.class);
                startActivity(intent);
                break;
            case ITEM_6:
                //个人空间
                openPersonalSpace();

                break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    final void handleAppClickPan(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                //网盘
                if (AppUtil.isType2User(getActivity())) {
                    intent.setClass(getActivity(), PanListNewActivity.class);
                    startActivity(intent);
                } else {
                    showNoPermissionDialog("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
                }
                break;
            case ITEM_2:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_3:
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_4:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_5:
                intent.setClass(getActivity(), LiveListActivity.class);
                startActivity(intent);
                break;
            case ITEM_6:
                //个人空间
                openPersonalSpace();
                break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    /**
     * Same as handleAppClickPan except that position 6 opens the course list instead of the
     * personal space app.
     */
    final void handleAppClickCourse(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                //网盘
                if (AppUtil.isType2User(getActivity())) {
                    intent.setClass(getActivity(), PanListNewActivity.class);
                    startActivity(intent);
                } else {
                    showNoPermissionDialog("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
                }
                break;
            case ITEM_2:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_3:
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_4:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_5:
                intent.setClass(getActivity(), LiveListActivity.class);
                startActivity(intent);
                break;
            case ITEM_6:
                intent.setClass(getActivity(), CourseListActivity.class);
                startActivity(intent);
                break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    final void handleAppClickCourseAlt(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                // Here position 1 is the course list rather than files.
                intent.setClass(getActivity(), CourseListActivity.class);
                startActivity(intent);

                break;
            case ITEM_2:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_3:
                pendingSchoolLoad = true;
                // This variant skips the cached SchoolBean and goes straight to the group-based
                // lookup.
                loadGroupData();

                break;
            case ITEM_4:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_5:
                intent.setClass(getActivity(), LiveListActivity.class);
                startActivity(intent);
                break;
            case ITEM_6:
                //个人空间
                openPersonalSpace();
                break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }


    }

    /**
     * The page code passed is not always the position: position 3 passes 4 and position 4 passes
     * 3. Position 6 (更多) opens the all-apps page; position 8 does nothing.
     */
    final void handleAppClickWeb(int position) {
        pendingSchoolLoad = false;
        switch (position) {
            case ITEM_0: {
                AppUtil.openPanPage(getActivity(), 0);
            }
            break;
            case ITEM_1:
                AppUtil.openPanPage(getActivity(), 1);
                break;
            case ITEM_2:
                AppUtil.openPanPage(getActivity(), 2);
                break;
            case ITEM_3:
                AppUtil.openPanPage(getActivity(), 4);
                break;
            case ITEM_4:
                AppUtil.openPanPage(getActivity(), 3);
                break;
            case ITEM_5:
                // Does not open the page directly; openWebUrl first asks the user through a
                // dialog.
                openWebUrl("http://mpadmin.example");
                break;
            case ITEM_6:
                //更多
                handleAppClickPan(ITEM_7);
                break;
            case ITEM_7: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AbountSchoolThroughActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    private void showNoPermissionDialog(String msg) {
        // Title is empty; only the message body is shown.
        PopupHelper.getInstance().showOkDialog(getActivity(), rootView, "", msg, new IndexDialogListener(this));
    }


    /**
     * The local count decides the path. With 25 stored rows, notifyTotal becomes 10, a local page
     * is loaded, and page 1 is fetched only on the first load. With 0 rows, page 1 of 10 is always
     * requested. If counting fails, notifyTotal keeps its old value, which is -1 at start, so the
     * network branch runs.
     */
    final void refreshNotifications() {
        notifyComparator = new NotifyTimeComparator();
        countLocalNotifications();

        if (notifyTotal > 0) {
            loadLocalNotifications();
            if (firstLoad) {
                requestNotifications(1, 10);
                firstLoad = false;
            }
        } else {
            //本地没有数据，默认请求第1页
            requestNotifications(1, 10);
        }
    }

    private void loadLocalNotifications() {
        loadingLocal = true;
        // Newest rows first (pubtime desc), pageSize rows starting at offset. The list goes to the
        // handler as message 4 rather than being applied here, and loadingLocal is not reset in
        // this method.
        ArrayList<NotifyActivityBean> arr = (ArrayList<NotifyActivityBean>) LitePal.order("pubtime desc").limit(pageSize).offset(offset).find(NotifyActivityBean.class);
        Message.obtain(handler, 4, arr).sendToTarget();
    }

    private void requestNotifications(int pageNo, int pageSize) {
        // The page number is also given to the response handler, so it knows which page the reply
        // belongs to.
        GdnxHttpApi.getInstance().getNotifyActivityList(getActivity(), AppUtil.getUuid(getContext()), "app", pageSize, pageNo, new NotifyActivityListHandler(this, getActivity(), false, pageNo));

    }

    final void countLocalNotifications() {
        try {
            //赋值全局变量
            notifyTotal = LitePal.count(NotifyActivityBean.class);
            if (notifyTotal == 0) {
                isEmpty = true;

            } else {
                if (notifyTotal > 10) {
                    notifyTotal = 10;
                }
                isEmpty = false;
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {
        // Mirrors the registrations in initListeners, one removal per subject.
        super.onDestroy();
        AnnounceNotifier.getInstance().removeObserver(this);
        SmsSubject.getInstance().removeObserver(this);
        HomeWorkSubject.getInstance().removeObserver(this);
        ScoreSubject.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
        SwitchUserSubject.getInstance().removeObserver(this);
        GroupSubject.getInstance().removeObserver(this);
        ShareSubject.getInstance().removeObserver(this);
        RoleSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onScoreAdded(ScoreBean score) {
        // Bulk loads from the subjects all post the same message 8 to the handler; single-item
        // deletions instead call removeNotifyBySid directly.
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onScoreCreated(ScoreBean score) {
        // Removes the notification whose sid equals the score's sId; no row changes if none
        // matches.
        this.removeNotifyBySid(score.getsId());
    }

    @Override
    public void onAnnouncesLoaded(List<BannounceBean> list) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {

    }

    @Override
    public void onSmsListLoaded(List<SmsBean> l) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onHonorListLoaded(List<HonorInfo> l) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onScoresLoaded(List<ScoreBean> list) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onAnnounceRemoved(BannounceBean bannounce) {
        this.removeNotifyBySid(bannounce.getBannounce_id());
    }

    @Override
    public void onSmsReceived(SmsBean bean) {

    }

    @Override
    public void onScoreUpdated(ScoreBean score) {

    }

    @Override
    public void onHomeWorkListLoaded(List<HomeWorkBean> l) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onAnnounceUpdated(BannounceBean bannounce) {

    }

    @Override
    public void onHonorDeleted(String hid) {
        this.removeNotifyBySid(hid);
    }

    @Override
    public void onHonorSaved(HonorInfo bean) {

    }

    @Override
    public void onHomeWorkDeleted(String hid) {
        this.removeNotifyBySid(hid);
    }

    @Override
    public void onHomeWorkSaved(HomeWorkBean bean) {

    }

    //获取新消息数量
    public void countUnread(Class<?> classZ) {
        try {
            // Counts rows whose isread column is "0" for the given class; any exception is
            // swallowed.
            LitePal.where("isread = ?", "0").count(classZ);
        } catch (Exception e) {

        }
    }

    public void openPersonalSpace() {
        try {

            // Needs the personal-space app. If the contact is missing or has no ccid, nothing
            // happens and no message is shown. Any exception while building or starting the view
            // intent shows the same install alert as a missing app.
            if (ToastUtil.isSpaceAppInstalled(getContext())) {
                Contactinfo contact = AppUtil.getContactInfo(getContext(), AppUtil.getCcid(getContext()));
                if (contact != null && !StringUtil.isEmpty(contact.getCcid())) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("space://user:8888/userinfo?ccid=" + contact.getCcid()));

                    startActivity(intent);
                }
            } else {
                AppUtil.showAlert(getActivity(), rootView, "请安装最新版示例个人空间App");
            }

        } catch (Exception e) {
            AppUtil.showAlert(getActivity(), rootView, "请安装最新版示例个人空间App");
        }
    }

    /**
     * Uses locally stored groups when there are any. Otherwise, if online, it asks the hosting
     * BaseActivity to fetch group data, which requires the host to be a BaseActivity; a cast
     * failure lands in the catch. pendingSchoolLoad is cleared in that branch as well, so this
     * click is not retried by onGroupCleared.
     */
    public void loadGroupData() {
        String REQUEST_STR = AppUtil.getUuid(getContext());
        try {

            List<Mygroup> listGroup = AppUtil.getType1390Groups();
            if (listGroup != null && listGroup.size() > 0) {
                handleGroupList(listGroup, REQUEST_STR);

            } else {
                if (getActivity() != null && NetworkUtils.isConnected(getActivity())) {
                    pendingSchoolLoad = false;
                    ToastUtil.showToast(getActivity(), "正在获取班级组织数据,请稍候...");
                    //本地没有则重新请求接口更新本地数据
                    ((BaseActivity) getActivity()).getGroupData();

                } else {
                    pendingSchoolLoad = false;
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.str_network_failed));

                }
            }
        } catch (Exception e) {
            pendingSchoolLoad = false;
            e.printStackTrace();

        }

    }

    private void requestSchoolData(String uuid, String sch_id) {
        // The school id is also passed to SchoolBankListHandler so the response can be tied to it.
        GdnxHttpApi.getInstance().getSchoolPaySettings(getContext(), uuid, sch_id, new SchoolBankListHandler(this, getContext(), true, sch_id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 10000 each time the fragment resumes, the same message used after grid
        // setup and share changes.
        handler.obtainMessage(10000).sendToTarget();
    }

    @Override
    public void onActivitiesLoaded(List<NotifyActivityBean> list) {
        // The list travels to the handler as message 7 instead of being applied on the observer's
        // call.
        Message msg = new Message();
        msg.what = 7;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    private void removeNotifyBySid(String sid) {

        // Finds only the first row whose sid matches, by a linear scan. For example, with 3 rows,
        // notifyTotal 3 and offset 3, removing one leaves 2 rows and both counters at 2. The rest
        // are re-sorted and pushed to the adapter; if none remain, the list and the more link are
        // hidden and the empty text is shown.
        if (!TextUtils.isEmpty(sid) && notifyList != null && notifyList.size() > 0) {
            int index = -1;
            for (int i = 0; i < notifyList.size(); i++) {
                NotifyActivityBean info = notifyList.get(i);
                if (info.getSid().equals(sid)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                notifyList.remove(index);
                notifyTotal--;
                offset--;
                if (notifyTotal < 0) {
                    notifyTotal = 0;
                }
                if (offset < 0) {
                    offset = 0;
                }
                if (notifyList.size() > 0) {
                    Collections.sort(notifyList, notifyComparator);
                    notifyAdapter.setBeans(notifyList);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂无数据");
                    moreNotifyView.setVisibility(View.GONE);
                }


            }
        }
    }


    /**
     * Orders notifications by pubtime, newest first. For example, pubtime 200 against 100 returns
     * -1, so 200 comes first. As a side effect, each call records both naId values in ids. A pair
     * that is not two NotifyActivityBean objects compares as equal.
     */
    public class NotifyTimeComparator implements Comparator<Object> {
        /**
         * Grows with every comparison and is only emptied by clearIds.
         */
        private HashSet<String> ids;

        public NotifyTimeComparator() {
            if (ids == null) {
                ids = new HashSet<String>();
            } else {
                ids.clear();
            }

        }

        public HashSet<String> getIds() {
            return ids;
        }

        public void clearIds() {
            if (ids != null) {
                ids.clear();
            } else {
                ids = new HashSet<String>();
            }

        }

        @Override
        public int compare(Object o1, Object o2) {
            int flag = 0;
            if (o1 instanceof NotifyActivityBean && o2 instanceof NotifyActivityBean) {
                NotifyActivityBean s1 = (NotifyActivityBean) o1;
                NotifyActivityBean s2 = (NotifyActivityBean) o2;

                //通知id
                final String id1 = s1.getNaId();
                final String id2 = s2.getNaId();

                ids.add(id1);
                ids.add(id2);

                //发布时间
                final long pub_time1 = s1.getPubtime();
                final long pub_time2 = s2.getPubtime();

                //时间降序排序,新的在上面
                if (pub_time1 == pub_time2) {
                    flag = 0;
                } else if (pub_time1 < pub_time2) {
                    flag = 1;
                } else if (pub_time1 > pub_time2) {
                    flag = -1;
                }
            }

            return flag;
        }

    }

    final void initBanner() {
        try {

            // Reuses the ad bean cached by applyBanner under the same preference key. An empty
            // value, a parse failure, or a bean without img falls through to the local image.
            String banner_ad_bean = SharePrefrenceUtil.getInstance(getContext()).getString("BANNER_AD_BEAN");
            if (!StringUtil.isEmpty(banner_ad_bean)) {
                final WebIndexAppbannerBean appbannerBean = new Gson().fromJson(banner_ad_bean, WebIndexAppbannerBean.class);
                if (appbannerBean != null && !StringUtil.isEmpty(appbannerBean.img)) {
                    applyBanner(appbannerBean);
                    return;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback is a single local drawable whose resource depends on the pan flag.
        List<String> listUrl = new ArrayList<>();

        if (!isPanVersion) {
            listUrl.add("drawable://" + R.drawable.banner_bg);
        } else {
            listUrl.add("drawable://" + R.drawable.banner_bg_pan);
        }
        banner.g(1);
        banner.a(false).c(false).a(listUrl, new BannerImageLoader()).a(new WeixinArticleBannerListener(this)).e();

    }

    /**
     * Retries the school load only while no bank id is set and a position-3 style click is still
     * pending.
     */
    @Override
    public void onGroupCleared() {
        if (StringUtil.isEmpty(XwgcApplication.getInstance().bankId)) {
            if (pendingSchoolLoad) {
                requestSchoolThenLoad();
            }
        }
    }

    @Override
    public void onGroupStatusChanged(Mygroup group, final String ccids, int status) {
    }

    @Override
    public void onGroupLoaded() {
    }

    @Override
    public void onShareTypeChanged(int type) {
        // The share type travels as the message object; onSharePhoto posts the same message code
        // with a fixed object of 2.
        Message msg = new Message();
        msg.obj = type;
        msg.what = 10000;
        handler.sendMessage(msg);
    }

    @Override
    public void onSharePhoto(String photoId) {

        Message msg = new Message();
        msg.obj = 2;
        msg.what = 10000;
        handler.sendMessage(msg);

    }

    void requestBankInfo(String bank_code) {
        // The bank code is not sent with the request; it is only given to RoleListHandler along
        // with the role-list response.
        GdnxHttpApi.getInstance().getRoleList(getContext(), AppUtil.getUuid(getContext()), new RoleListHandler(this, getContext(), bank_code));
    }

    private void openWebUrl(String url) {
        String newUrl = url.replace("http://", "");
        PopupHelper.getInstance().showLeftRightContentDialog(getContext(), rootView, new BrowserPopupCallback(this, url),
                "此功能只能在浏览器上打开使用，并可能需要重新登录。Web地址为" + newUrl);
    }

    @Override
    public void onSwitchUser() {
        try {
            // School type and pan flag are re-read first because initBanner and setupAppGrid both
            // depend on them. If there is no activity, only resetState runs; any exception is
            // logged.
            schoolType = SharePrefrenceUtil.getInstance(getContext()).getInt("school_type");
            isPanVersion = AppUtil.isPanIndexed(getContext());
            if (getActivity() != null) {
                initBanner();
                requestIndexData();
                setupAppGrid();
                handler.obtainMessage(10000).sendToTarget();
                resetState();
                refreshNotifications();
            }
            resetState();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Training variant: position 1 opens videos, 4 files, 5 activities and 6 the training list.
     */
    final void handleAppClickPx(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                openVideoList(intent);
                break;
            case ITEM_2:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_3:
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_4:
                intent.setClass(getActivity(), FileListNewActivity.class);
                startActivity(intent);
                break;
            case ITEM_5:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_6: {
                intent.setClass(getActivity(), PxListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_7: {
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
            }
            break;


            default:
                break;
        }
    }

    /**
     * Second training variant: the school entries move to positions 3 and 4, so here position 4 is
     * the one that leaves a load pending.
     */
    final void handleAppClickPx2(int position) {
        pendingSchoolLoad = false;
        Intent intent = new Intent();
        switch (position) {
            case ITEM_0: {
                //相册
                intent.setClass(getActivity(), AblumListActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_1:
                openVideoList(intent);
                break;
            case ITEM_2: {
                intent.setClass(getActivity(), FileListNewActivity.class);
                startActivity(intent);
            }
            break;
            case ITEM_3:
                pendingSchoolLoad = false;
                requestSchoolList();
                break;
            case ITEM_4:
                pendingSchoolLoad = true;
                requestSchoolThenLoad();

                break;
            case ITEM_5:
                intent.setClass(getActivity(), PxListActivity.class);
                startActivity(intent);
                break;
            case ITEM_6:
                //活动
                openCompaignList(intent);
                break;
            case ITEM_7:
                //更多
                intent.setClass(getActivity(), ApplicationAllActivity.class);
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    /**
     * Requests the role list. The response is handled by AttendPermissionHandler.
     */
    private void requestSchoolList() {

        GdnxHttpApi.getInstance().getRoleList(getContext(), AppUtil.getUuid(getContext()), new AttendPermissionHandler(this, getContext(), true));
    }

    /**
     * Groups are reduced by pid. Pids A, A, B give 2 entries and open the school picker, while
     * all-A gives 1 entry and a direct pay-settings request. The school id is then taken from the
     * full list: the first valid school, otherwise the first bound one. Afterwards the "XJF" flag
     * is cleared and message 10000 posted, whichever branch ran.
     */
    private void handleGroupList(List<Mygroup> listGroup, String REQUEST_STR) {
        try {
            if (listGroup != null && listGroup.size() > 0) {
                //按Mygroup的pid去重
                Map<String, Mygroup> maps = new HashMap<String, Mygroup>();
                for (final Mygroup mygroup : listGroup) {
                    maps.put(mygroup.getPid(), mygroup);
                }
                if (maps.size() > 0) {
                    if (maps.size() == 1) {
                        String sch_id = AppUtil.findFirstValidSchoolId(getContext(), listGroup);
                        if (!StringUtil.isEmpty(sch_id)) {
                            requestSchoolData(REQUEST_STR, sch_id);

                        } else {

                            sch_id = AppUtil.findFirstBindSchoolId(getContext(), listGroup);
                            requestSchoolData(REQUEST_STR, sch_id);

                        }

                    } else {
                        startActivity(new Intent(getActivity(), SelectSchoolActivity.class).putExtra("from", "click_xjf"));

                    }
                } else {
                    pendingSchoolLoad = false;
                }
            }
            SharePrefrenceUtil.getInstance(getContext()).putBoolean2("XJF", false);
            handler.obtainMessage(10000).sendToTarget();

        } catch (Exception e) {
            pendingSchoolLoad = false;
            e.printStackTrace();

        }
    }

    @Override
    public void onRoleChanged(RoleInfo roleInfo) {
        // topoid is turned into a string, stored under the "schoo_id" preference key as written,
        // and used for the pay-settings request.
        if (roleInfo != null && roleInfo != null) {
            String sch_id = roleInfo.topoid + "";
            SharePrefrenceUtil.getInstance(getContext()).putString("schoo_id", sch_id);

            requestSchoolData(AppUtil.getUuid(getContext()), sch_id);
        }
    }

    private void requestIndexData() {
        try {
            // AdBannerHandler receives this fragment along with the ad list response; any
            // exception while sending is logged.
            GdnxHttpApi.getInstance().getWebAdList(getActivity(), AppUtil.getUuid(getContext()), new AdBannerHandler(this, getActivity(), true));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    void applyBanner(WebIndexAppbannerBean appbannerBean) {

        try {
            // Caches the bean first so the next initBanner can show it without a request. With the
            // pan flag, the local pan image is shown and img is ignored, but the bean still goes
            // to the click listener.
            SharePrefrenceUtil.getInstance(getContext()).putString("BANNER_AD_BEAN", new Gson().toJson(appbannerBean));

            List<String> listUrl = new ArrayList<>();
            if (!isPanVersion) {
                listUrl.add(appbannerBean.img);
            } else {
                listUrl.add("drawable://" + R.drawable.banner_bg_pan);
            }
            banner.g(1);
            banner.a(false).c(false).a(listUrl, new BannerImageLoader()).a(new BannerUrlClickListener(this, appbannerBean));
            banner.e();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openVideoList(Intent intent) {
        // Overwrites the target class of the passed intent, so any extras already on it are kept.
        intent.setClass(getActivity(), VideoListNewActivity.class);
        startActivity(intent);
    }

    private void openCompaignList(Intent intent) {

        intent.setClass(getActivity(), CompaignListNewActivity.class);
        startActivity(intent);
    }

    /**
     * A cached SchoolBean with sch_id above 0 decides the path. For example, sch_id 42 with
     * sch_nums 1 requests pay settings for "42", while any other count opens the picker with
     * from=click_xjf. Without such a bean, the group lookup runs instead. Afterwards the "XJF"
     * flag is cleared and message 10000 posted; an exception clears pendingSchoolLoad.
     */
    public void requestSchoolThenLoad() {
        String REQUEST_STR = AppUtil.getUuid(getContext());
        try {
            SchoolBean schoolBean = AppUtil.getSchoolBean();
            if (schoolBean != null && schoolBean.sch_id > 0) {

                if (schoolBean.sch_nums == 1) {

                    requestSchoolData(REQUEST_STR, schoolBean.sch_id + "");

                } else {
                    startActivity(new Intent(getActivity(), SelectSchoolActivity.class).putExtra("from", "click_xjf"));

                }

            } else {
                loadGroupData();
            }
            SharePrefrenceUtil.getInstance(getContext()).putBoolean2("XJF", false);
            handler.obtainMessage(10000).sendToTarget();
        } catch (Exception e) {
            pendingSchoolLoad = false;
            e.printStackTrace();

        }
    }

}
