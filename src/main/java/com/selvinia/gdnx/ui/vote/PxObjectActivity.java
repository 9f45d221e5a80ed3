/*
 * Shows one selection event: a header of counts and end time, plus a list of its works that can be
 * filtered by tab and paged. Works are first read from the local LitePal database and then
 * refreshed over HTTP. start launches the screen for a result with a PxListBean. initData reads
 * the extras, builds the swipe header and RecyclerView, shows the cached works and schedules a
 * refresh on mHandler. handleDetailResponse, handleWorkList and updateVoteState take parsed
 * responses and write them to the database. onBackPressed hands the possibly updated bean, its
 * list position and a deleted flag back to the caller.
 */
package com.selvinia.gdnx.ui.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PxListBeanPart;
import com.selvinia.gdnx.bean.PxListBeanPartRec;
import com.selvinia.gdnx.bean.PxWorkListRec;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.RequestClient;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PxObjectActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        PxWorkAdapter.OnTabListener , PxWorkAdapter.OnItemListener{

    /**
     * The position is not used here but is echoed back unchanged in onBackPressed, so the caller
     * can find the row to update.
     */
    public static void start(Activity activity, PxListBean pListBean, int position, int requestCode) {
        Intent intent = new Intent(activity, PxObjectActivity.class);
        intent.putExtra(PX_LIST_BEAN_KEY, pListBean);
        intent.putExtra(POSITION_KEY, position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * These keys name both the incoming extras and the extras of the result intent built in
     * onBackPressed.
     */
    public static final String PX_LIST_BEAN_KEY = "key_pxlistbean";
    public static final String POSITION_KEY = "key_position";
    //每页显示数量
    private static final int PAGE_SIZE = 20;
    /**
     * Message codes posted to mHandler; they are package-visible so other classes in this package
     * can use them.
     */
    static final int MSG_DETAIL_ERROR = 1;
    static final int MSG_LIST_LOADED = 2;
    static final int MSG_LIST_EMPTY = 3;
    private static final int LIST_TYPE_RENQI = 4;
    private static final int REQUEST_WORK_DETAIL = 5;

    private static final int LIST_TYPE_NONE = 6;
    private static final int LIST_TYPE_ALL = 0;

    public static final String HAS_DELETE_KEY = "key_px_hasdelete";
    PxListBean mListBean;
    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    PxWorkAdapter adapter;
    LinearLayoutManager layoutManager;
    private DividerItemDecoration dividerDecoration;
    LinearLayout headInfoLayout;

    Toast successToast;
    private View headerView;
    private View placeholderView;
    private Toast loadingToast;
    private RadioButton radioDatu;
    private TextView endTimeText;
    private TextView viewTotalText;
    private RadioButton radioRank;
    private TextView totalText;
    private TextView voteTotalText;
    private TextView maxVoteNumText;
    private TextView hasVoteNumText;
    private RadioButton radioRenqi;
    private RadioGroup filterGroup;
    private String pid;
    private String topoId;

    /**
     * Stays -1 when the caller passed no position, and is returned as it stands.
     */
    private int listPosition = -1;
    /**
     * Sent with every request in this class; no shown code assigns it, so it stays 0.
     */
    private int requestFlag = 0;

    /**
     * Adapter rows are offset by two from this list: onVoteClick and onActivityResult map adapter
     * position p to index p-2.
     */
    List<PxWork> workList = new ArrayList<>();
    //从网络第几页开始请求
    int pageIndex = 0;
    /**
     * onFilterChanged later sets this to the raw values 2, 3 or 4.
     */
    int listType = PxWorkAdapter.TAB_DATU;
    /**
     * Set by onRefresh and cleared by onTabChanged; while true, item and vote clicks only show
     * loadingToast.
     */
    boolean loading = false;
    /**
     * Blocks a second vote tap until this flag is cleared again.
     */
    boolean voteRequesting = false;
    boolean loadingMore = false;
    boolean noMoreData = false;
    boolean scrollingToTop = false;
    /**
     * Set only when the server reports the event as deleted, and returned under HAS_DELETE_KEY.
     */
    private boolean deleted = false;

    /**
     * Carries both delayed runnables and result messages; onTabChanged and onBackPressed drop
     * everything pending on it with removeCallbacksAndMessages(null).
     */
    WeakRefHandler mHandler = new ObjectMessageHandler(this, this);

    /**
     * Wraps the code in an ObjectStateRunnable that runs 200 ms later on mHandler.
     */
    final void sendDelayedMessage(int what) {
        mHandler.postDelayed(new ObjectStateRunnable(this, what), 200);
    }

    @Override
    protected View getCenterView() {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container here.
        return LayoutInflater.from(this).inflate(R.layout.activity_px_object,null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("评选详情");
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView)findViewById(R.id.swipe_target);
        initHeaderViews();
    }


    /**
     * Binds the header views and the three filter radios, then fills and hides the header.
     */
    private void initHeaderViews() {
        headInfoLayout = (LinearLayout)findViewById(R.id.layout_headinfo);
        totalText = (TextView)findViewById(R.id.tv_px_work_total);
        voteTotalText = (TextView)findViewById(R.id.tv_px_work_vote_total);
        viewTotalText = (TextView)findViewById(R.id.tv_px_work_view_total);
        endTimeText = (TextView)findViewById(R.id.tv_end_time);
        hasVoteNumText = (TextView)findViewById(R.id.tv_hasvotenum);
        maxVoteNumText = (TextView)findViewById(R.id.tv_maxvotenum);
        filterGroup = (RadioGroup)findViewById(R.id.rd_group);
        radioDatu = (RadioButton) findViewById(R.id.rd_datu);
        radioRank = (RadioButton) findViewById(R.id.rd_rank);
        radioRenqi = (RadioButton) findViewById(R.id.rd_renqi);

        //设置选中状态
        syncRadioButtons();

        fillHeader();
        filterGroup.setOnCheckedChangeListener(new FilterCheckedListener());
        headInfoLayout.setOnClickListener(new HeadInfoClickListener(this));
        // The header starts hidden and is hidden again on every filter change.
        headInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing while mListBean is null, and an empty count string leaves the old text in
     * place.
     */
    final void fillHeader() {
        if(mListBean!=null){
            String workTotal = mListBean.getPxwork_total();
            String voteTotal = mListBean.getPxwork_votetotal();
            String viewTotal = mListBean.getPxwork_viewtotal();
            String endTime = mListBean.getHome_vote_end_time();
            String myHasVoteNum = mListBean.getMyvote_count();
            String maxVoteNum = mListBean.getHome_max_vote();
            if(!TextUtils.isEmpty(workTotal)){
                totalText.setText(workTotal);
            }
            if(!TextUtils.isEmpty(voteTotal)){
                voteTotalText.setText(voteTotal);
            }
            if(!TextUtils.isEmpty(viewTotal)){
                viewTotalText.setText(viewTotal);
            }
            // The end time is stored in seconds and multiplied by 1000 for DateUtil, so "3600"
            // becomes 3,600,000 ms.
            long timeLong = Long.parseLong(endTime);
            String endTimeStr = "截止时间:"+ DateUtil.formatDate(timeLong * 1000);
            endTimeText.setText(endTimeStr);
            if(!TextUtils.isEmpty(myHasVoteNum)){
                String voteNumStr = "已投"+myHasVoteNum+"票";
                SpannableString voteNumSpan = new SpannableString(voteNumStr);
                // The span starts at index 2 to skip the two-character prefix, so only the number
                // is red; with "12", characters 2 and 3 of "已投12票" are colored.
                voteNumSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                        2, 2+myHasVoteNum.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasVoteNumText.setText(voteNumSpan);
            }
            if(!TextUtils.isEmpty(maxVoteNum)){
                String maxVoteNumStr = "最多"+maxVoteNum+"票";
                maxVoteNumText.setText(maxVoteNumStr);
            }
        }
    }

    @Override
    protected void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Taps on the title text go to CenterTextClickListener.
        tvCenter.setOnClickListener(new CenterTextClickListener(this));
    }

    @Override
    protected void initData() {
        // Order matters: getIntentData sets pid, and initRecyclerView creates the adapter.
        // loadWorksFromDb needs both.
        changeRightImage(R.drawable.detail_more);

        loadingToast = Toast.makeText(getApplicationContext(), "数据加载中,请稍候...", Toast.LENGTH_SHORT);
        successToast = Toast.makeText(getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT);
        // Shown near the top of the screen, 250 px down.
        successToast.setGravity(Gravity.TOP, 0, 250);

        getIntentData();
        initSwipeHeader();
        initRecyclerView();
        loadWorksFromDb();
    }


    @Override
    protected void rightClick() {
        super.rightClick();
        // The menu is anchored to the title bar's bottom line and gets the current bean.
        PopupHelper.getInstance().showPxMenu(this,title_bottom_line,mListBean);
    }

    /**
     * Shows at most the first 10 cached rows for this pid, then refreshes from the network one
     * second later. This runs at startup and again on every tab change.
     */
    private void loadWorksFromDb() {
        List<PxWork> list = LitePal.where("pid = ?", pid).limit(10).offset(0).find(PxWork.class);
        adapter.setData(mListBean, list,listType);
        mHandler.postDelayed(new ObjectRefreshRunnable(this), 1000);
    }


    private void getIntentData() {
        // A missing bean finishes the activity; pid and topoId from the bean are then used by
        // every request.
        mListBean = (PxListBean) getIntent().getSerializableExtra(PX_LIST_BEAN_KEY);
        listPosition = getIntent().getIntExtra(POSITION_KEY, -1);

        if(mListBean == null){
            finish();
            return;
        }
        pid = mListBean.getPid();
        topoId = mListBean.getTopoid();
    }


    /**
     * Asks for page pNum with 20 items; pNum is also handed to the response handler so the result
     * can be matched to its page.
     */
    private void loadWorkPage(final int pNum) {
        //分页请求
        GdnxHttpApi.getInstance().getPxWorkList(this, AppUtil.getUuid(this),
                pid, topoId, pNum,  PAGE_SIZE, requestFlag, new WorkListHttpHandler(this,this,false,pNum));
    }




    /**
     * The rank tab uses count_type 1 and the renqi tab uses count_type 0. These requests send no
     * page number, which is kept only in the handler.
     */
    private void loadVoteCountPage(int pNum) {
        requestWorkPage(pNum, 1);
    }

    private void loadRecommendPage(final int pNum) {
        requestWorkPage(pNum, 0);
    }

    private void requestWorkPage(final int pNum, int count_type) {
        GdnxHttpApi.getInstance().getPxWorkCount(this, AppUtil.getUuid(this), pid,
                topoId, count_type, requestFlag, new WorkPageHttpHandler(this,this,false,count_type,pNum));
    }

    /**
     * Tags each work with this pid and with wid copied from _id, and normalizes its counts. Each
     * work is then upserted by wid: existing rows are updated, and new ones are saved. The batch
     * is posted as MSG_LIST_LOADED with arg1 = pNum and arg2 = count_type. A null or empty list
     * posts MSG_LIST_EMPTY instead.
     */
    void handleWorkList(PxWorkListRec data, int pNum, int count_type) {
        if(data != null && data.list != null && data.list.size() > 0){
            List<PxWork> workListNet = data.list;
            for(int i = 0;i<workListNet.size();i++){
                PxWork workNet = workListNet.get(i);
                workNet.setPid(pid);
                workNet.setWid(workNet._id);
                sanitizeWork(workNet);

                List<PxWork> workListDb = LitePal.where("wid = ?", workNet.getWid()).find(PxWork.class);
                if(workListDb != null && workListDb.size()>0){
                    workNet.updateAll("wid = ?", workNet.getWid());
                }else{
                    workNet.save();
                }
            }
            Message.obtain(mHandler, MSG_LIST_LOADED, pNum, count_type, (Serializable) workListNet).sendToTarget();
            return;
        }
        mHandler.sendEmptyMessage(MSG_LIST_EMPTY);
    }

    /**
     * vote, view and voted each become a non-negative integer string, or "0".
     */
    private void sanitizeWork(PxWork work) {
        if(work != null){
            String vote = work.getVote();
            String view = work.getView();
            String voted = work.getVoted();

            work.setVote(sanitizeCount(vote));
            work.setView(sanitizeCount(view));
            work.setVoted(sanitizeCount(voted));
        }
    }

    /**
     * Fetches only the changing part of the event (counts, times, content) and reports to
     * handleDetailResponse's path through PartListHttpHandler.
     */
    final void requestDetail() {
        GdnxHttpApi.getInstance().getPxPartList(this, AppUtil.getUuid(this), pid, topoId, requestFlag,
                new PartListHttpHandler(this,this,false));
    }

    /**
     * Three cases are handled. Status 1 with an item copies the fields into mListBean, normalizes
     * the counts, saves by pid and loads page 1 of the current tab. Status -1 removes the local
     * bean and leaves with deleted = true. A null response posts MSG_DETAIL_ERROR. Any other
     * status changes nothing.
     */
    void handleDetailResponse(PxListBeanPartRec data) {
        if(data != null){
            if(data.item != null && data.status == 1){
                PxListBeanPart part = data.item;
                //根据部分返回的数据更新bean
                mListBean.setContent(part.getContent());
                mListBean.setHome_vote_end_time_txt(part.getHome_vote_end_time_txt());
                mListBean.setHome_vote_start_time_txt(part.getHome_vote_start_time_txt());
                mListBean.setMyvote_count(part.getMyvote_count());
                mListBean.setPxwork_recommendtotal(part.getPxwork_recommendtotal());
                mListBean.setPxwork_total(part.getPxwork_total());
                mListBean.setPxwork_viewtotal(part.getPxwork_viewtotal());
                mListBean.setPxwork_votetotal(part.getPxwork_votetotal());
                mListBean.setHome_url_postfix(part.getHome_url_postfix());
                //投票总数 我的投票数 游览总数不正确时  默认设置为0
                sanitizeBean(mListBean);
                mListBean.updateAll("pid = ?", mListBean.getPid());

                loadByListType(1);
                AppLog.logWarn("px jdoe getinfonet myvotenum :"+ mListBean.getMyvote_count());
            }
            if(data.status == -1 ){
                AppLog.logWarn("px 数据已删除 pid :"+pid);
                LitePal.deleteAll(PxListBean.class,"pid = ?",pid);
                deleted = true;
                // onBackPressed puts deleted into the result so the caller can drop its row.
                onBackPressed();
            }
        }else{
            //如果请求错误
            mHandler.sendEmptyMessage(MSG_DETAIL_ERROR);
        }
    }

    /**
     * Only the view total, vote total and my-vote count are normalized; the work total and
     * recommend total are saved as received.
     */
    private void sanitizeBean(PxListBean bean) {
        if(bean != null){
            String viewTotal = bean.getPxwork_viewtotal();
            String voteTotal = bean.getPxwork_votetotal();
            String myVote = bean.getMyvote_count();

            bean.setPxwork_viewtotal(sanitizeCount(viewTotal));
            bean.setPxwork_votetotal(sanitizeCount(voteTotal));
            bean.setMyvote_count(sanitizeCount(myVote));
        }
    }

    /**
     * Returns the input unchanged when it parses as an int of 0 or more, and "0" otherwise.
     * Examples: "5" gives "5", "-3" gives "0", "abc" gives "0", null gives "0", and "3000000000"
     * (over int range) gives "0". "007" is returned as "007" without being reformatted.
     */
    private String sanitizeCount(String countStr) {
        String defaultStr = "0";
        if(!TextUtils.isEmpty(countStr)){
            try {
                int count = Integer.parseInt(countStr);
                if(count < 0 ){
                    return defaultStr;
                }
                return countStr;
            }catch (Exception e){

            }
        }
        return defaultStr;
    }

    /**
     * When listType matches none of the three adapter tab constants, no request is made.
     */
    private void loadByListType(int pNum) {
        if(listType == PxWorkAdapter.TAB_DATU){
            loadWorkPage(pNum);
        }
        if(listType == PxWorkAdapter.TAB_RANK){
            loadVoteCountPage(pNum);
        }
        if(listType == PxWorkAdapter.TAB_RENQI){
            loadRecommendPage(pNum);
        }
    }

    private void initAdapter() {
        adapter = new PxWorkAdapter(this);
        // This activity handles both tab switches and row clicks from the adapter.
        adapter.setTabListener(this);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        // The layout manager must be set before initAdapter attaches the adapter; canLoadMore and
        // onLoadMoreRequested read visible positions from it.
        layoutManager = new FastScrollLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置布局管理器
        dividerDecoration = new DividerItemDecoration(this,
                1, ToastUtil.dpToPx(this, 12.0F), getResources().getColor(R.color.chatbgcolor),
                new int[]{0, 1});
        recyclerView.addItemDecoration(dividerDecoration);

        //设置Item增加、移除动画
        recyclerView.setItemAnimator(new VoteItemAnimator());
        // ObjectScrollListener gets this activity, and through it these positions.
        initAdapter();
        recyclerView.setOnScrollListener(new ObjectScrollListener(this));
    }

    /**
     * Returns false only when the list starts at row 0 and its last row is also visible past row
     * 1, meaning everything fits on one screen. With 8 rows, first 0 and last 7 give false.
     * Whenever row 0 is first, swipe style 1 is also set as a side effect.
     */
    final boolean canLoadMore() {
        int firstVisiblePostion = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        AppLog.logWarn("评选 firstVisiblePostion :"+firstVisiblePostion+"lastVisiblePosition :"+lastVisiblePosition);
        if(firstVisiblePostion == 0){
            //如果不足一页
            swipeLayout.setSwipeStyle(1);
            if(lastVisiblePosition>1){
                if(lastVisiblePosition == (adapter.getItemCount()-1)){
                    AppLog.logWarn("评选 setTypeByItemViewPosition show over in one page ");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true only after scrolling off the top (first > 0) when the last row is visible. With
     * 22 rows, first 5 and last 21 give true.
     */
    final boolean onLoadMoreRequested() {
        int firstVisiblePostion = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if(firstVisiblePostion >0){
            if(lastVisiblePosition>1){
                if(lastVisiblePosition == (adapter.getItemCount()-1)){
                    AppLog.logWarn("评选 isLastPositionShowing end ?! ");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paging runs only on the TAB_DATU tab, and pull-to-refresh is disabled while more rows load.
     * On the first call (pageIndex 0), requestDetail runs as well; after that, pageIndex goes to 1
     * and page 1 is requested here.
     */
    public void onLoadMore() {
        if(listType != PxWorkAdapter.TAB_DATU){
            //评选情况不加载更多
            return;
        }
        loadingMore = true;
        swipeLayout.setRefreshEnabled(false);
        if(pageIndex == 0){
            requestDetail();
        }
        pageIndex += 1;
        loadByListType(pageIndex);
    }


    private void initSwipeHeader() {
        swipeLayout.setSwipeStyle(1);
        swipeLayout.setLoadMoreEnabled(false);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_google_hook_header,swipeLayout,false);
        if (headerView != null) {
            swipeLayout.setRefreshHeaderView(headerView);
        }
    }


    /**
     * The actual reload runs in ObjectLoadRunnable one second later; until then, loading blocks
     * clicks.
     */
    @Override
    public void onRefresh() {
        loading = true;
        noMoreData = false;
        mHandler.postDelayed(new ObjectLoadRunnable(this), 1000);
    }

    /**
     * Drops every pending runnable and message, so late results of the old tab are not delivered.
     * It also resets paging and stops the refresh spinner. The divider is removed and added back
     * only for type 2, then cached rows are reloaded.
     */
    @Override
    public void onTabChanged(int type) {
        RequestClient.getInstance().enablePersistentCookies(this);
        mHandler.removeCallbacksAndMessages(null);
        pageIndex = 0;
        noMoreData = false;
        listType = type;
        swipeLayout.setRefreshing(false);
        loading = false;
        if(dividerDecoration!=null){
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        if(type == 2){
            if(dividerDecoration == null){
                dividerDecoration = new DividerItemDecoration(this,
                        1, ToastUtil.dpToPx(this, 12.0F), getResources().getColor(R.color.chatbgcolor),
                        new int[]{0, 1});
            }
            recyclerView.addItemDecoration(dividerDecoration);
        }
        loadWorksFromDb();
    }

    @Override
    public void onItemClick(int absPostion, int listType, PxListBean mListBean, PxWork pxWork) {
        // Clicks are refused while a refresh is pending.
        if (loading){
            if (loadingToast != null) {
                loadingToast.show();
            }
            return;
        }
        // The result comes back to onActivityResult under REQUEST_WORK_DETAIL.
        PxWorkDetail.start(this, absPostion, listType, mListBean, pxWork, REQUEST_WORK_DETAIL);
    }

    @Override
    public void onVoteClick(int absPostion, String pid, String wid) {
        if (loading){
            if (loadingToast != null) {
                loadingToast.show();
            }
            return;
        }

        AppLog.logWarn("px jdoe itemVoteClick absPostion :"+absPostion);
        AppLog.logWarn("px jdoe mAdapter.getItemCount() :"+adapter.getItemCount());
        AppLog.logWarn("px jdoe mWorkList.size() :"+workList.size());

        // Rows 0 and 1 are not works. A vote is sent only when the adapter holds exactly
        // workList.size()+2 rows, so that the adapter position maps onto the list.
        if(absPostion>1 && absPostion< adapter.getItemCount()){
            if(workList!= null && (adapter.getItemCount())==(workList.size()+2)){
                PxWork work = adapter.getWork(absPostion);
                if(voteRequesting){
                    AppLog.logWarn("px vote requesting  ture");
                    if (loadingToast != null) {
                        loadingToast.show();
                    }
                    return;
                }
                voteRequesting = true;
                //请求投票
                voteWork(work, absPostion);
            }
        }
    }

    @Override
    public void onShareClick(int absPosition, PxWork work) {
        // Rows 0 and 1 carry no work, so they are ignored.
        if(absPosition>1){
            if(work!= null){
                ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
                sldBean.type = QXTTYPE.PX;

                ShareMessageBean msgBean = new ShareMessageBean();
                msgBean.url = work.getHome_url_postfix();
                msgBean.title = mListBean.getTitle();
                String content = work.getTitle3();
                if(StringUtil.isEmpty(content)){
                    content = "晴禾校园评选";
                }
                // The description is title3 with its HTML stripped, or a fixed fallback text when
                // title3 is empty; a thumbnail is set only when present.
                msgBean.description = Html.fromHtml(content).toString();
                if(!TextUtils.isEmpty(work.getMythumb())){
                    msgBean.thumbPicUrl = work.getMythumb();
                }
                sldBean.shareMessageBean = msgBean;

                ShareLoveDelete.launch(this,sldBean);

            }
        }
    }

    /**
     * A work whose voted is "1" gets vote_type 0, which undoes the vote; any other value,
     * including empty, sends 1.
     */
    private void voteWork(PxWork work, int position) {
        int vote_type = 1;
        String voted = work.getVoted();
        boolean hasVoted = false;
        if (!TextUtils.isEmpty(voted)){
            if (voted.equals("1")){
                hasVoted = true;
            }
        }
        if (hasVoted){
            //是1 就要取消点赞
            vote_type = 0;
        }
        GdnxHttpApi.getInstance().votePxWork(this, AppUtil.getUuid(this),
                work.getWid(), work.getTopoid(), vote_type, requestFlag,
                new VoteActionHttpHandler(this,this,false,position,work));
    }

    /**
     * Status 1 or -10 flips the work's voted flag and moves its vote count by one. Only status 1
     * also changes mListBean's my-vote and total counts. Both the work and the bean are then
     * saved. Example: voted "1", vote "5", status 1 gives voted "0" and vote "4", and the bean's
     * counts drop by one if above 0. Decrements stop at 0; increments have no cap.
     */
    void updateVoteState(int status,PxWork work) {
        boolean isDifferntToNetDb = status == -10 ? true :false;
        AppLog.logWarn("px isDifferntToNetDb :"+isDifferntToNetDb);
        if(status == 1 || isDifferntToNetDb){
            if (!TextUtils.isEmpty(work.getVoted()) && "1".equals(work.getVoted())){
                //1改为 0 减 1
                work.setVoted("0");
                if(Integer.parseInt(work.getVote()) > 0){
                    work.setVote(String.valueOf(Integer.parseInt(work.getVote()) - 1));
                }
                //只有正常投票状态 才需要改变列表的数据
                if(status == 1 ){
                    if(Integer.parseInt(mListBean.getMyvote_count()) > 0){
                        mListBean.setMyvote_count(String.valueOf(Integer.parseInt(mListBean.getMyvote_count()) - 1));
                    }
                    if(Integer.parseInt(mListBean.getPxwork_votetotal()) > 0){
                        mListBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(mListBean.getPxwork_votetotal()) - 1));
                    }
                }
            }else{
                work.setVoted("1");
                work.setVote(String.valueOf(Integer.parseInt(work.getVote()) + 1));
                if(status == 1 ){
                    mListBean.setMyvote_count(String.valueOf(Integer.parseInt(mListBean.getMyvote_count()) + 1));
                    mListBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(mListBean.getPxwork_votetotal()) + 1));
                }
            }
            work.updateAll("wid = ?", work.getWid());
            mListBean.updateAll("pid = ?",mListBean.getPid());
        }
    }

    /**
     * An accepted result replaces the row's work at index position-2 (position 4 replaces
     * workList[2]) and refreshes the adapter. Any unusable result instead starts the refresh
     * spinner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_WORK_DETAIL){
            if(resultCode == RESULT_OK){
                PxWork work = (PxWork) data.getSerializableExtra("key_pxwork_bean");
                PxListBean pxListBean = (PxListBean) data.getSerializableExtra("key_pxlist_bean");
                int position = data.getIntExtra("key_pxworkitem_position", -1);
                if(pxListBean != null  && work!= null && position > 1 && position<adapter.getItemCount() && (position-2) < workList.size()){
                    this.mListBean = pxListBean;
                    workList.set(position-2,work);
                    adapter.setData(mListBean, workList, listType);
                }else {
                    swipeLayout.setRefreshing(true);
                }
            }
        }
    }

    @Override
    protected void back() {
        // onBackPressed sets the result and finishes before the base back logic runs.
        onBackPressed();
        super.back();
    }

    @Override
    public void onBackPressed() {
        RequestClient.getInstance().enablePersistentCookies(this);
        mHandler.removeCallbacksAndMessages(null);

        // The toasts are nulled after cancelling, so later null-checked show calls do nothing.
        if(loadingToast != null){
            loadingToast.cancel();
            loadingToast = null;
        }
        if(successToast != null){
            successToast.cancel();
            successToast = null;
        }
        Intent intent = new Intent();
        intent.putExtra(PX_LIST_BEAN_KEY,mListBean);
        intent.putExtra(POSITION_KEY, listPosition);
        intent.putExtra(HAS_DELETE_KEY, deleted);
        // The result is always RESULT_OK, even when nothing changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps each radio button to the raw type 2, 3 or 4; the same values are used by
     * syncRadioButtons and by onTabChanged's divider check.
     */
    class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rd_datu:
                    onFilterChanged(2);
                    break;
                case R.id.rd_rank:
                    onFilterChanged(3);
                    break;
                case R.id.rd_renqi:
                    onFilterChanged(4);
                    break;
            }
        }
    }

    /**
     * Re-selecting the current filter does nothing. Otherwise the list scrolls to the top and
     * onTabChanged reloads.
     */
    private void onFilterChanged(int checkedtype) {
        if(listType != checkedtype){
            listType = checkedtype;
            headInfoLayout.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
            onTabChanged(listType);
        }
    }

    /**
     * For any listType other than 2, 3 or 4, the radios are left unchanged.
     */
    final void syncRadioButtons() {
        switch (listType){
            case 2:
                radioDatu.setChecked(true);
                radioRank.setChecked(false);
                radioRenqi.setChecked(false);
                break;
            case 3:
                radioRank.setChecked(true);
                radioDatu.setChecked(false);
                radioRenqi.setChecked(false);

                break;
            case 4:
                radioRenqi.setChecked(true);
                radioDatu.setChecked(false);
                radioRank.setChecked(false);

                break;
        }
    }
}
