/*
 * Shows who has answered an announcement's receipt, picking one of three list views from its
 * receipt type: a plain receipt list, poll results with a per-option count header, or per-member
 * submit states. loadData stores the display options and calls a show* method, which either starts
 * a request through GdnxHttpApi or replays cached lists after a 300 ms handler message. The
 * response handlers fill the shared list fields, split into yes and no lists. The showReceiptList,
 * showPollList and showSubmitList methods then bind the list chosen by showType and report both
 * counts to receiptListener. The loading flag keeps a second request from starting while one is in
 * flight, and findViews and initData must run before loadData because they create the views,
 * header and handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.AnnounceSubmitStateAdapter;
import com.selvinia.gdnx.ui.adapter.NotifRecDetailAdapter;
import com.selvinia.gdnx.ui.adapter.PollAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class BannouceNewReceiptFragment extends BaseFragment implements GroupDataObserver {

    View rootView2;
    public static final int TYPE_YES = 1;
    public static final int TYPE_NO = 2;
    /**
     * Chooses which half of each split list is shown: 2 binds the yes lists and 1 binds the no
     * lists in every show*List method.
     */
    int showType = 2;
    MyListView listView;
    TextView tipView;
    BannounceBean bannounce;
    NotifRecDetailAdapter notifAdapter;
    /**
     * When false and a cached list is non-empty, the show* methods replay the cache instead of
     * fetching again.
     */
    private boolean needRefresh = true;
    /**
     * Read at the end of showSubmitList: true makes it fetch submit states again after showing
     * them, and the cached path clears it to skip that fetch.
     */
    boolean loadOnShow = true;
    /**
     * Set to true before each request and checked on entry, so a call made while it is true
     * returns without sending anything.
     */
    boolean loading = false;
    String loadFailMsg = "获取失败,点击重试";
    String loadFailMsgData = "获取数据失败,点击重试";
    private String loadingMsg = "正在获取中...";
    /**
     * allReceipts is handed to the receipt adapter, so clearing or filling it changes what that
     * adapter shows; the yes and no lists hold its split by receipt state.
     */
    List<NotifRecDetailBean> allReceipts = new ArrayList<>();
    List<NotifRecDetailBean> receiptListYes = new ArrayList<>();
    List<NotifRecDetailBean> receiptListNo = new ArrayList<>();
    AnnounceSubmitStateAdapter submitAdapter;
    List<AnnounceReceiptSubmitBean> allSubmits = new ArrayList<>();
    List<AnnounceReceiptSubmitBean> submitsYes = new ArrayList<>();
    List<AnnounceReceiptSubmitBean> submitsNo = new ArrayList<>();
    List<PollIDetailBean> allPollItems = new ArrayList<>();
    List<PollIDetailBean> pollItemsYes = new ArrayList<>();
    List<PollIDetailBean> pollItemsNo = new ArrayList<>();
    public Map<String, PollIDetailBean> pollMap = new HashMap<>();
    /**
     * Filled during contact lookup; checkContactsLoaded compares its size with memberCcids to
     * decide whether loading is complete.
     */
    public Map<String, Contactinfo> contactMap = new HashMap<>();
    public List<String> ccidList = new ArrayList<>();
    /**
     * checkContactsLoaded asks for another round only while this is below 5.
     */
    int retryCount = 0;
    boolean fixedClass = true;
    PollAdapter pollAdapter;
    /**
     * What codes for the WeakRefHandler; the 10000, 10004 and 10005 codes sent below are handled
     * by the same handler.
     */
    private final static int MSG_INIT_DATA = 1000;
    private final static int MSG_SHOW_RECEIPT_LIST = 1001;
    private final static int MSG_SHOW_ERROR = 1002;
    private final static int MSG_SHOW_DETAIL_LIST = 1003;
    private final static int MSG_SHOW_SUBMIT_LIST = 1004;
    private final static int MSG_SHOW_POLL_LIST = 1005;
    private final static int MSG_SHOW_CONTACTS = 1006;
    public List<String> memberCcids;
    /**
     * Receives the no-count through onItemDeleted and the yes-count through onItemSelected;
     * clearData reports 0 for both.
     */
    private PositionCallback receiptListener;
    int receiptType;
    Mygroup group;
    WeakRefHandler handler;


    /**
     * Any other showType leaves the list visible and shows whatever the adapter already holds.
     */
    final void showReceiptList() {
        listView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if (showType == 2) {
            if (receiptListYes != null && receiptListYes.size() > 0) {
                notifAdapter.setDetails(receiptListYes);
            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        }
        if (showType == 1) {
            if (receiptListNo != null && receiptListNo.size() > 0) {
                notifAdapter.setDetails(receiptListNo);
            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        }
        // The adapter is re-attached on every call, including when the tip replaces the list.
        listView.setAdapter(notifAdapter);

        // Sends the counts whichever list was shown, e.g. 3 answered and 5 pending gives
        // onItemDeleted(5) then onItemSelected(3).
        if (receiptListener != null) {
            receiptListener.onItemDeleted(receiptListNo.size());
            receiptListener.onItemSelected(receiptListYes.size());
        }
    }

    /**
     * Does not call setAdapter; showPollView has already attached pollAdapter to the list.
     */
    final void showPollList() {
        listView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if (showType == 2) {
            if (pollItemsYes != null && pollItemsYes.size() > 0) {
                int headerCount = listView.getHeaderViewsCount();  //先判断有无头部  原因在于每次到这个方法都会执行所以就会重复添加头部
                String pollInfo = buildPollHeaderInfo();
                if (!TextUtils.isEmpty(pollInfo)) {
                    if (headerCount == 0) {
                        try {
                            listView.addHeaderView(headerView);   //先加头部才能在填充数据

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The header only appears when at least one option count is above zero;
                    // otherwise it stays as it was.
                    headerView.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.VISIBLE);
                    headerText.setText(pollInfo);
                }
                pollAdapter.setDetails(pollItemsYes);
            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        }
        // The no view removes the count header so it appears only above the yes list.
        if (showType == 1) {
            if (pollItemsNo != null && pollItemsNo.size() > 0) {
                int headerCount = listView.getHeaderViewsCount();  //先判断有无头部
                if (headerCount > 0 && headerText != null) {
                    listView.removeHeaderView(headerView);  //释放该头部
                    headerView.setVisibility(View.GONE);
                    headerText.setVisibility(View.GONE);
                }
                pollAdapter.setDetails(pollItemsNo);
            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        }
        if (receiptListener != null) {
            receiptListener.onItemDeleted(pollItemsNo.size());
            receiptListener.onItemSelected(pollItemsYes.size());
        }
    }

    /**
     * Joins the non-zero option counts with " ; " and then cuts the 3-character trailing
     * separator; e.g. A=3, C=1 gives the A and C parts with one separator between them and nothing
     * after.
     */
    private String buildPollHeaderInfo() {
        String ainfo = "", binfo = "", cinfo = "", dinfo = "", info = "";

        if (selectedCountA > 0) {
            ainfo = "A 选择人数 " + selectedCountA + " ; ";
        }
        if (selectedCountB > 0) {
            binfo = "B 选择人数 " + selectedCountB + " ; ";
        }
        if (selectedCountC > 0) {
            cinfo = "C 选择人数 " + selectedCountC + " ; ";
        }
        if (selectedCountD > 0) {
            dinfo = "D 选择人数 " + selectedCountD + " ; ";
        }
        info = ainfo + binfo + cinfo + dinfo;
        if (!TextUtils.isEmpty(info)) {
            info = info.substring(0, info.length() - 3);
        }
        return info;
    }

    /**
     * Unlike the other two, every non-2 showType selects the no list here.
     */
    final void showSubmitList() {
        if (showType == 2) {
            if (submitsYes != null && submitsYes.size() > 0) {

                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                submitAdapter.setReceipts(submitsYes);
                listView.setAdapter(submitAdapter);
            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        } else {
            if (submitsNo != null && submitsNo.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                submitAdapter.setReceipts(submitsNo);
                listView.setAdapter(submitAdapter);

            } else {
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("无数据");
            }
        }
        if (receiptListener != null) {
            receiptListener.onItemDeleted(submitsNo.size());  //收到多少人没有提交
            receiptListener.onItemSelected(submitsYes.size()); //收到多少人已经提交
        }
        // On the fresh-load path loadOnShow is true, so showing the list also starts a fetch of
        // the current submit states; the cached path has set it false.
        if (loadOnShow) {
            loadReceiptSubmits();
        }
    }

    @Override
    public void findViews() {
        tipView = (TextView) rootView2.findViewById(R.id.tip_nodata);
        tipView.setText("正在加载数据中...");
        listView = (MyListView) rootView2.findViewById(R.id.listview);
        // Built here because showPollList adds and removes this header later.
        initHeaderView();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new ReceiptItemClickListener(this));
        tipView.setOnClickListener(new ReceiptButtonClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before loadData, because every show* path posts to it.
        handler = new ReceiptMessageHandler(this, getActivity());
        GroupSubject.getInstance().addObserver(this);
        Bundle bundle = getArguments();
        // Requires an arguments bundle holding the announcement under this key; without one
        // getArguments returns null and this line throws.
        bannounce = (BannounceBean) bundle.getSerializable("key_bannoucenew_bannoucebean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupSubject.getInstance().removeObserver(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        rootView2 = inflater.inflate(R.layout.fragment_bannouce_new_receipt, null);
        return rootView2;
    }

    @Override
    public void onGroupLoaded() {

    }

    @Override
    public void onGroupCleared() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.logWarn("回收重建预加载新公告回执数目之 onActivityCreated");

        if (bannounce.getReceipt_type() == -1 || bannounce.getReceipt_type() == -1) {

            return;

        }
        // The cast needs this fragment to be hosted by BannounceDetailActivityNew, or a
        // ClassCastException follows.
        BannounceDetailActivityNew parentAcitivity = (BannounceDetailActivityNew) getActivity();

        parentAcitivity.refreshReceiptFragment();
    }

    public void setReceiptListener(PositionCallback listener) {
        this.receiptListener = listener;
    }
    /**
     * 按回执类型刷新回执列表
     */
    public void loadData(int showType, BannounceBean bannounce, boolean needRefresh, boolean isFixedClass) {
        this.showType = showType;
        this.needRefresh = needRefresh;
        this.fixedClass = isFixedClass;
        this.bannounce = bannounce;
        receiptType = bannounce.getReceipt_type();
        // Types 0 to 3 are handled; any other value changes nothing on screen beyond storing the
        // options above.
        switch (receiptType) {
            case 0: //没有启用回执
                showNoData();
                break;
            case 1: //无选择
                showReceiptListView();
                break;
            case 2: //投票
                showPollView();
                break;
            case 3: //显示回执人员提交状态
                showSubmitState();
                break;
        }
    }

    /**
     * The header view and option counts used by showPollList; the counts are reset to 0 by
     * clearData.
     */
    View headerView;
    TextView headerText;
    int selectedCountA;
    int selectedCountB;
    int selectedCountC;
    int selectedCountD;

    /**
     * 初始化headerView
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_poll_lv_headerview, null);
        headerText = (TextView) headerView.findViewById(R.id.tv_poll_headerview);
    }

    /**
     * 显示回执人员状态adapter
     */
    private void showSubmitState() {
        // The adapter is recreated on each call, so the cached path rebinds the stored submit
        // lists into a new one.
        try {
            tipView.setVisibility(View.VISIBLE);

            listView.setVisibility(View.GONE);
            tipView.setText("正在加载数据中...");
            submitAdapter = new AnnounceSubmitStateAdapter(getActivity());
            if (needRefresh || allSubmits.size() == 0) {
                startLoadSubmits();
            } else {
                // The delayed message leads to showSubmitList, which reads this flag and so skips
                // the refetch.
                loadOnShow = false;

                handler.sendEmptyMessageDelayed(MSG_SHOW_SUBMIT_LIST, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loadOnShow is set before the loading check, so it is raised even when a request is already
     * running.
     */
    private void startLoadSubmits() {
        loadOnShow = true;
        if (loading) {
            return;
        }
        loading = true;
        clearData();
        // The load runs later on the handler's thread rather than inside this call.
        handler.post(new ReceiptLoadRunnable(this));
    }

    /**
     * 获取回执人员状态
     */
    final void loadReceiptSubmits() {
        if (loading) {
            return;
        }
        loading = true;
        // The oid is parsed as an int here, so a non-numeric oid throws NumberFormatException.
        GdnxHttpApi.getInstance().getAnnounceReceiptSubmitList(getActivity(), AppUtil.getUuid(getActivity()), Integer.parseInt(bannounce.getOid()), bannounce.getBannounce_id(), new ReceiptSubmitListHandler(this, getActivity(), false));

    }

    /**
     * 保存回执状态到数据库
     */
    final void saveReceiptSubmits(List<AnnounceReceiptSubmitBean> receipts) {
        // Replaces all stored rows for this announcement: delete first, then stamp each bean with
        // the id so the queries below find them.
        LitePal.deleteAll(AnnounceReceiptSubmitBean.class, "bannounce_id = ?", bannounce.getBannounce_id());
        for (int i = 0; i < receipts.size(); i++) {
            AnnounceReceiptSubmitBean item = receipts.get(i);
            item.setBannounce_id(bannounce.getBannounce_id());
        }
        LitePal.saveAll(receipts);
        // Reads the saved rows back in receipt-descending order; the yes and no lists are the rows
        // with receipt 1 and 0.
        allSubmits = LitePal.where("bannounce_id  = ? ", bannounce.getBannounce_id()).order("receipt desc").find(AnnounceReceiptSubmitBean.class);
        // When nothing was stored, submitsYes and submitsNo keep their previous contents.
        if (allSubmits != null && allSubmits.size() > 0) {
            submitsYes = LitePal.where("bannounce_id  = ? and receipt = ? ", bannounce.getBannounce_id(), "1").order("receipt desc").find(AnnounceReceiptSubmitBean.class);
            submitsNo = LitePal.where("bannounce_id  = ? and receipt = ? ", bannounce.getBannounce_id(), "0").order("receipt desc").find(AnnounceReceiptSubmitBean.class);
        }
    }

    /**
     * 无回执选项
     */
    private void showNoData() {

        // Leaves the tip's visibility as it was and only changes its text.
        listView.setVisibility(View.GONE);
        tipView.setText("无数据");
    }


    /**
     * 显示回执listView
     */
    private void showReceiptListView() {
        if (bannounce != null) {
            tipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipView.setText("正在加载数据中...");
            if (needRefresh || allReceipts.size() == 0) {
                // Sharing allReceipts means the response filling that list updates this adapter
                // directly.
                notifAdapter = new NotifRecDetailAdapter(getActivity(), allReceipts);
                listView.setAdapter(notifAdapter);

                loadReceiptDetail();
            } else {
                // Built with no items; the delayed message leads to showReceiptList, which
                // supplies the cached yes or no list.
                notifAdapter = new NotifRecDetailAdapter(getActivity(), null);

                handler.sendEmptyMessageDelayed(MSG_SHOW_DETAIL_LIST, 300);


            }
        }
    }

    /**
     * Empties every cached list and the contact map in place, so adapters built over those same
     * lists go empty as well.
     */
    private void clearData() {
        if (allReceipts != null) {
            allReceipts.clear();
        }
        if (receiptListYes != null) {
            receiptListYes.clear();
        }
        if (receiptListNo != null) {
            receiptListNo.clear();
        }
        if (allSubmits != null) {
            allSubmits.clear();
        }
        if (submitsYes != null) {
            submitsYes.clear();
        }
        if (submitsNo != null) {
            submitsNo.clear();
        }
        if (allPollItems != null) {
            allPollItems.clear();
        }
        if (pollItemsYes != null) {
            pollItemsYes.clear();
        }
        if (pollItemsNo != null) {
            pollItemsNo.clear();
        }
        if (contactMap != null) {
            contactMap.clear();
        }
        if (ccidList != null) {
            ccidList.clear();
        }
        if (receiptListener != null) {
            receiptListener.onItemSelected(0);
            receiptListener.onItemDeleted(0);
        }
        selectedCountA = 0;
        selectedCountB = 0;
        selectedCountC = 0;
        selectedCountD = 0;
    }

    /**
     * 获取回执人员
     */
    private void loadReceiptDetail() {
        // Unlike startLoadSubmits, the caches are cleared only after the loading check passes.
        if (loading) {
            return;
        }
        if (bannounce != null) {
            loading = true;
            clearData();
            GdnxHttpApi.getInstance().getAnnounceReceiptList(getActivity(), AppUtil.getUuid(getActivity()), bannounce.getOid(), bannounce.getBannounce_id(), new ReceiptGroupListHandler(this, getActivity(), false));

        }
    }


    /**
     * 显示投票回执adapter
     */
    private void showPollView() {
        tipView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        tipView.setText("正在加载数据中...");
        if (needRefresh || allPollItems.size() == 0) {
            pollAdapter = new PollAdapter(getActivity(), allPollItems, bannounce.poll);
            listView.setAdapter(pollAdapter);

            // A locally stored group supplies the member list directly; only when it is absent is
            // the group fetched from the server.
            group = ChatMessageUtil.findGroupByGid(bannounce.getOid());

            if (group != null) {
                parseMembers(group.getMembers());
            } else {
                loadPollDetail();
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_SHOW_POLL_LIST, 300);
        }
    }

    void loadPollDetail() {
        tipView.setText(loadingMsg);
        // The gid is wrapped in brackets to form a one-element list for the request.
        GdnxHttpApi.getInstance().getGroupDetail(getActivity(), AppUtil.getUuid(getActivity()), 1, "[" + bannounce.getOid() + "]", new GroupListHandler(this, getActivity(), false));
    }

    public void parseMembers(String members) {
        if (!StringUtil.isEmpty(members)) {
            try {
                // members is expected to be a JSON array of ccid strings.
                memberCcids = new com.google.gson.Gson().fromJson(members, new StringListToken(this).getType());
                if (memberCcids != null && memberCcids.size() > 0) {
                    AppLog.logWarn("调查类公告之获取联系人,listMemberCcid:" + memberCcids.size());
                    // Drops the current user's own ccid so the count covers only other members.
                    memberCcids.remove(AppUtil.getCcid(getActivity()));
                    AppLog.logWarn("调查类公告之获取联系人,listMemberCcid:" + memberCcids.size());
                    loadMemberContacts();
                } else {
                    Message.obtain(handler, MSG_SHOW_ERROR, "暂无数据").sendToTarget();
                }
                // Reached only after a successful parse; an empty string or a parse failure falls
                // through to the failure message below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message.obtain(handler, MSG_SHOW_ERROR, loadFailMsgData).sendToTarget();
    }

    private void loadMemberContacts() {
        if (loading) {
            return;
        }
        loading = true;
        clearData();

        // Fetches the poll answers for this announcement with the "announce" kind; PollListHandler
        // takes over from here.
        GdnxHttpApi.getInstance().getPollList(getActivity(), AppUtil.getUuid(getActivity()), bannounce.getOid(), bannounce.getBannounce_id(), "announce", new PollListHandler(this, getActivity(), false));

    }

    /**
     * 开启线程查询联系人
     */
    public synchronized void startQueryContacts() {
        // With no member ccids there is nothing to look up, so the failure message is shown
        // instead.
        if (memberCcids != null && memberCcids.size() > 0) {
            Thread thread = new ContactLookupThread(this);
            thread.start();
        } else {
            Message.obtain(handler, MSG_SHOW_ERROR, loadFailMsgData).sendToTarget();
        }
    }

    /**
     * 按每批 50 个分批发送联系人查询消息
     */
    public void sendContactBatches() {
        // Example: 120 ccids gives 2 full batches plus a remainder of 20, so 3 messages carrying
        // 50, 50 and 20, sent 200, 400 and 600 ms from now; exactly 100 gives 2 batches of 50.
        if (ccidList != null && ccidList.size() > 0) {
            if (ccidList.size() > 50) {
                int cycle = ccidList.size() / 50;
                int lastCycle = ccidList.size() % 50;
                if (lastCycle > 0) {
                    cycle++;
                }
                for (int i = 0; i < cycle; i++) {
                    // Every batch serialises the whole ccid list; getMemberPage is given the page
                    // index i and the page count to pick its part.
                    String ids = new com.google.gson.Gson().toJson(ccidList);
                    String members = ChatMessageUtil.getMemberPage(ids, i, cycle);
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    // The last batch carries the remainder, or a full 50 when the size divides
                    // evenly.
                    if (i != (cycle - 1)) {
                        holder.contactNumber = 50;
                    } else {
                        if (lastCycle > 0) {
                            holder.contactNumber = lastCycle;
                        } else {
                            holder.contactNumber = 50;
                        }
                    }
                    holder.strCcids = members;
                    msg.obj = holder;
                    msg.what = 10005;
                    handler.sendMessageDelayed(msg, (i + 1) * 200);

                }
            } else {
                // 50 ccids or fewer go out as one message, sent immediately.
                Message msg = new Message();
                ContactHolder holder = new ContactHolder();
                String strCcids = new com.google.gson.Gson().toJson(ccidList);
                holder.strCcids = strCcids;
                holder.contactNumber = ccidList.size();
                msg.obj = holder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        } else {
            // An empty list sends code 10000 instead of any batch.
            handler.sendEmptyMessage(10000);
        }

    }

    public synchronized void checkContactsLoaded() {
        try {
            if (contactMap != null && contactMap.size() > 0) {
                // A map smaller or larger than the member list asks for another round through code
                // 10004 while retryCount is below 5; after that, whatever was found is shown.
                if (contactMap.size() != memberCcids.size() && retryCount < 5) {
                    AppLog.logWarn("调查类公告之获取联系人 showView listMapContact :" + contactMap.size() + " listMemberCcid :" + memberCcids.size());
                    handler.sendEmptyMessage(10004);
                } else {
                    postShowView();
                }
            } else {
                Message.obtain(handler, MSG_SHOW_ERROR, "暂无数据").sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message.obtain(handler, MSG_SHOW_ERROR, "暂无数据").sendToTarget();
        }
    }

    private void postShowView() {
        handler.post(new ReceiptPollRefresher(this));
    }

    @Override
    public void onGroupStatusChanged(Mygroup mygroup, String s, int i) {
        // Reacts only to changes in the group this poll was loaded for, matched by gid.
        if (mygroup != null && group != null) {
            if (!StringUtil.isEmpty(mygroup.getGid()) && mygroup.getGid().equals(group.getGid())) {
                handler.sendEmptyMessage(10004);
            }
        }
    }


}
