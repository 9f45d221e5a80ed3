/*
 * Shows the user's short messages in a list with a load-more footer. It requests pages from the
 * server and reads the local LitePal table through tasks posted to mHandler. Paging state lives in
 * plain fields such as currentPage, pageSize, dbCount, totalCount and lastVisibleItem, which the
 * scroll callbacks, load methods and onSwitchUser read and reset. The activity registers with SMS,
 * user-switch, network and honor subjects and unregisters from all four in onDestroy. seenSmsIds
 * drops repeated server messages, and SmsTimeComparator keeps the list newest first.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SmsAdapter;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.SmsDataObserver;
import com.selvinia.gdnx.ui.observer.SmsSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.ui.notice.sms.SmsChooseGroup;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class ShortMessageActivity extends BaseActivity implements SmsDataObserver, SwitchUserObserver, AbsListView.OnScrollListener, NetworkObserver {

    /**
     * Codes for messages sent to mHandler, such as MSG_NEW_SMS in onSmsListLoaded; the eight
     * values 0 to 7 must stay distinct.
     */
    static final int MSG_SERVER_DATA = 0;
    static final int MSG_TIMEOUT = 1;
    static final int MSG_NETWORK_FAILURE = 2;
    static final int MSG_NO_DATA = 3;
    static final int MSG_LOCAL_DATA = 4;
    static final int MSG_NEW_SMS = 5;
    static final int MSG_MARKED_READ = 6;
    static final int MSG_REFRESH = 7;

    public static final String KEY_HONORINFO = "key_honorinfo";

    private static final String KEY_FIRST_PAGE_FIRST_FRAGMENT = "firstpagefirstfragment";

    private boolean hasLoadedFirst = true;

    /**
     * 按发送时间倒序排列
     */
    SmsTimeComparator sortComparator;

    /**
     * 列表
     */
    ListView listView;
    /**
     * 点击重试
     */
    TextView retryView;
    /**
     * 短信数据适配器
     */
    SmsAdapter adapter;
    /**
     * 短信列表
     */
    List<SmsBean> smsList;
    /**
     * 尾部显示信息(加载更多)
     */
    View footerView;
    /**
     * 短信总数量
     */
    int totalCount;
    /**
     * 最后一个显示项
     */
    int lastVisibleItem;

    /**
     * 本地短信数量
     */
    int dbCount = (-1);

    /**
     * 是否正在加载数据
     */
    boolean isLoading = false;

    /**
     * Starts true, and while it is true a regained connection does not trigger loadNextPage in
     * onNetworkChanged.
     */
    boolean autoReloadOnConnect = true;

    boolean noMoreData = false;

    boolean canLoadMore = true;

    /**
     * Last page number requested by loadNextPage, which increments it before each request.
     * initData and onSwitchUser reset it to 0, so the next loadNextPage asks for page 1.
     */
    int currentPage = 0;

    /**
     * Page size sent by loadNextPage; requestSmsPage uses its own size argument instead.
     */
    int pageSize = 10;

    int offset = 0;

    int defaultPageSize = 10;

    int startPage = 1;

    /**
     * 是否已开始初始化加载（防止重复提交）
     */
    boolean isInitLoading = false;

    /**
     * 本地短信数据是否为空
     */
    boolean isEmpty = true;

    private boolean hasInitialized = true;

    /**
     * onSmsReceived holds this write lock while it replaces entries in smsList and re-sorts it.
     */
    ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.WriteLock writeLock = dataLock.writeLock();

    /**
     * 已加载的短信 id，用于去重
     */
    HashSet<String> seenSmsIds = new HashSet<>();

    /**
     * Built at field initialisation with this activity as both owner and context, plus a
     * ShortMessageCallback. Every task and message this class posts goes through it.
     */
    WeakRefHandler mHandler = new ShortMessageHandler(this, this, new ShortMessageCallback(this));

    /**
     * 过滤掉已加载过的短信
     */
    final List<SmsBean> filterNewSms(List<SmsBean> serverList) {

        // A null id set turns filtering off and the server list is returned as is. A null or empty
        // list is also returned unchanged.
        if (seenSmsIds == null)
            return serverList;

        if (serverList == null || serverList.size() <= 0)
            return serverList;

        List<SmsBean> newSmsList = new ArrayList<>();

        // Ids are recorded as they pass, so repeats inside one batch are dropped too. With seen
        // ids {b}, the batch [a, b, a] yields [a] and leaves {a, b}.
        for (int i = 0; i < serverList.size(); i++) {
            SmsBean bean = serverList.get(i);
            if (!seenSmsIds.contains(bean.getSmsid())) {
                seenSmsIds.add(bean.getSmsid());
                newSmsList.add(bean);
            }
        }

        return newSmsList;
    }

    /**
     * 重新加载数据
     */
    final void reloadData() {
        // Reload without the refresh flag; onSwitchUser calls this after clearing paging state.
        loadData(false);
    }

    private void loadData(boolean needRefresh) {
        // The count is refreshed first because the branch below depends on it. With rows stored,
        // the local table is read; otherwise page 1 is requested from the server. A dbCount of 0
        // or -1 gives requestSmsPage(1, 10), whose size is then raised to 40.
        updateLocalCount();

        if (dbCount > 0)
            loadLocalMessages(needRefresh);
        else
            requestSmsPage(1, 10, needRefresh);
    }

    final void updateLocalCount() {
        try {
            // If counting throws, dbCount and isEmpty keep their old values. After onSwitchUser a
            // failed count therefore leaves dbCount at -1, and loadData goes to the server.
            dbCount = LitePal.count(SmsBean.class);
            if (dbCount == 0)
                isEmpty = true;
            else
                isEmpty = false;
        } catch (Exception e) {
        }
    }

    /**
     * 界面显示 本地数据
     */
    private void showLocalData() {
        loadLocalMessages(false);
    }

    private void loadLocalMessages(boolean isReload) {
        // isLoading is set before posting, since SmsLoadTask runs later from mHandler's queue
        // rather than inside this call.
        isLoading = true;

        mHandler.post(new SmsLoadTask(this, isReload));
    }

    /**
     * 首页数据
     */
    private void requestSmsPage(int startPageIndex, int defaultPageSize, boolean needRefresh) {
        // The parameter hides the field of the same name, so only this call's size changes.
        // dbCount 12 with size 10 asks for 40 rows, while dbCount 50 keeps 10.
        if (dbCount <= 40 && defaultPageSize < 40)
            defaultPageSize = 40;
        GdnxHttpApi.getInstance().getBsmsList(ShortMessageActivity.this, AppUtil.getUuid(this), startPageIndex, defaultPageSize, new SmsPageCallback(this, this, false, needRefresh, startPageIndex));
    }

    /**
     * @return 是否已存在
     */
    final boolean saveSms(SmsBean smsBean, boolean markAsNew) {
        boolean exists = false;

        // Messages with an empty sqsid are neither saved nor updated, and the method returns false
        // for them.
        String smsId = smsBean.sqsid;

        if (!TextUtils.isEmpty(smsId)) {
            // Server fields realname, sqsid and pubtime are copied into the stored sender, smsid
            // and sendtime fields before any write.
            smsBean.setSender(smsBean.realname);
            smsBean.setSmsid(smsBean.sqsid);
            smsBean.setSendtime(smsBean.pubtime);
            List<SmsDetailReceiverBean> receivers = smsBean.getReceiver();

            if (receivers != null && receivers.size() > 0) {
                // The receiver JSON replaces the stored value only when conversion yields a
                // non-empty string.
                String json = AppUtil.toSmsReceiversJson(receivers);
                if (!TextUtils.isEmpty(json))
                    smsBean.setReceivers(json);
            }

            // An existing row is updated in place and true is returned; its isread becomes 1 when
            // markAsNew is set and otherwise keeps the stored value. A new row is saved with
            // isread 1 whatever markAsNew is.
            List<SmsBean> list = LitePal.where("smsid=?", smsId).find(SmsBean.class);
            if (list != null && list.size() > 0) {
                if (markAsNew)
                    smsBean.setIsread(1);
                else
                    smsBean.setIsread(list.get(0).getIsread());
                smsBean.updateAll("smsid=?", smsBean.getSmsid());
                exists = true;
            } else {
                smsBean.setIsread(1);
                smsBean.save();
            }
        }

        return exists;
    }

    @Override
    public void findViews() {
        listView = findViewById(R.id.honorfragment_lv);
        retryView = findViewById(R.id.honorfragment_tv);
        // The retry view starts disabled. The footer is added before setAdapter, the order older
        // ListView versions require.
        retryView.setEnabled(false);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
        adapter = new SmsAdapter(ShortMessageActivity.this);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // Observers registered here, plus HonorSubject from initData, are all removed in
        // onDestroy.
        SmsSubject.getInstance().addObserver(this);
        SwitchUserSubject.getInstance().addObserver(this);
        NetworkNotifier.getInstance().addObserver(this);

        listView.setOnScrollListener(ShortMessageActivity.this);
        listView.setOnItemClickListener(new SmsItemClickListener(this));

        retryView.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public void initData() {
        // Observers are set first, then startInitialLoad posts its one-off task. currentPage is
        // then zeroed so loadNextPage requests page 1 with pageSize 10.
        AppUtil.clearBadge(getApplicationContext(), 0);

        layout_title.setBackgroundColor(getResources().getColor(R.color.blue));
        changeCenterContent("短信");

        // Only type-2 users get the right-hand mark, whose click opens the group chooser.
        if (AppUtil.isType2User(this)) {
            changeRightMark("发布");
        }

        sortComparator = new SmsTimeComparator();
        HonorSubject.getInstance().addObserver(this);

        startInitialLoad();

        currentPage = 0;
        loadNextPage();

    }

    final void startInitialLoad() {
        // Once the flag is set, later calls return at once; onSwitchUser does not clear it.
        if (isInitLoading)
            return;
        isInitLoading = true;

        mHandler.post(new SmsMarkAllReadTask(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer sits right after the adapter's rows, so lastVisibleItem equal to the row
        // count means it is on screen: with 10 rows, the footer is position 10. A totalCount of 0
        // is treated as not yet known, so loading continues.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount()) {// 当滚动到最后一行
            if (adapter.getCount() < totalCount || totalCount == 0) {// 未加载完毕
                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible position; for example, first 3 with 8 visible gives 10.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (adapter != null && adapter.getCount() >= totalCount)
            hideFooter();
    }

    final void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SwitchUserSubject.getInstance().removeObserver(this);
        SmsSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
        HonorSubject.getInstance().removeObserver(this);
    }


    @Override
    public void onSwitchUser() {

        // Paging fields go back to their initial values, and the list, seen ids and adapter are
        // emptied before reloading, so the new user's messages are not dropped as already seen.
        dbCount = (-1);
        isLoading = false;
        noMoreData = false;
        canLoadMore = true;
        currentPage = 0;
        offset = 0;
        defaultPageSize = 10;
        lastVisibleItem = 0;
        startPage = 1;

        if (smsList != null)
            smsList.clear();

        if (seenSmsIds != null)
            seenSmsIds.clear();

        adapter.setList(null);
        reloadData();
    }

    private void scheduleDelayedRefresh() {
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH;
        mHandler.sendMessageDelayed(msg, 0);
    }

    @Override
    public void onSmsListLoaded(List<SmsBean> beans) {
        // Only forwards the batch as MSG_NEW_SMS, moving the work onto mHandler's queue.
        Message.obtain(mHandler, MSG_NEW_SMS, beans).sendToTarget();
    }

    @Override
    public void onSmsReceived(SmsBean bean) {
        writeLock.lock();

        try {
            // A message with an empty id is ignored. Only the first entry with the same smsid is
            // replaced; a message not in the list is not added, though the list is still re-sorted
            // and set on the adapter.
            if (!TextUtils.isEmpty(bean.getSmsid())) {
                if (smsList != null && smsList.size() > 0) {
                    for (int i = 0; i < smsList.size(); i++) {
                        SmsBean rb = smsList.get(i);
                        if (rb.getSmsid().equals(bean.getSmsid())) {
                            smsList.set(i, bean);
                            break;
                        }
                    }
                    Collections.sort(smsList, sortComparator);
                    adapter.setList(smsList);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_shor_message, null);
    }

    public void countUnread(Class<?> modelClass) {
        try {
            LitePal.where("isread = ?", "0").count(modelClass);
        } catch (Exception e) {
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        //  跳转选择群组界面
        startActivity(new Intent(this, SmsChooseGroup.class).putExtra("from", 1));
    }

    /**
     * 加载更多数据
     */
    final void loadNextPage() {
        // The page number advances before the request, so after initData the first call asks for
        // page 1 and each later call for the next page.
        currentPage++;
        showFooter();
        GdnxHttpApi.getInstance().getBsmsList(ShortMessageActivity.this, AppUtil.getUuid(this), currentPage, pageSize, new SmsPageHandler(this, this, false));

    }

    /**
     * Orders newest first by sendtime: 200 against 100 returns -1, so 200 comes first. Pairs that
     * are not both SmsBean compare as equal.
     */
    public class SmsTimeComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof SmsBean && rhs instanceof SmsBean) {
                SmsBean article1 = (SmsBean) lhs;
                SmsBean article2 = (SmsBean) rhs;

                article1.setIsread(1);
                article2.setIsread(1);

                long timeLeft = article1.getSendtime();
                long timeRight = article2.getSendtime();
                if (timeLeft == timeRight)
                    return 0;
                if (timeLeft < timeRight)
                    return 1;
                if (timeLeft > timeRight)
                    return -1;

            }

            return 0;
        }
    }

    final void retryLoad() {
        // Follows the same pattern as loadLocalMessages, setting isLoading before posting, but
        // posts a LocalSmsLoadTask.
        isLoading = true;
        mHandler.post(new LocalSmsLoadTask(this));
    }

    /**
     * 网络恢复后加载下一页
     */
    @Override
    public void onNetworkChanged(boolean networkAvailable) {
        if (networkAvailable && !autoReloadOnConnect)
            loadNextPage();
    }

}
