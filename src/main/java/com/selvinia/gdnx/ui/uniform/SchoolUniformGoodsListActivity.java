/*
 * Lists the goods of one uniform ordering activity under its subject, date range and description,
 * and requests further pages as the user scrolls to the bottom. The goods shown come from the
 * local database by the activity oid and are refreshed through tasks posted on the handler. Server
 * requests fetch product pages and activity info through handler objects that receive this
 * activity. Paging state is pageIndex, totalCount and the loading flag, and pageIndex is raised
 * before each request. As a cart observer the page acts only on goods deletion, dropping the
 * matching product from the list, and nothing loads when the intent carries no activity.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.UniformGoodsAdapter;
import com.selvinia.gdnx.ui.observer.PageStateObserver;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.ui.observer.ShopCartObserver;
import com.selvinia.gdnx.ui.widget.ExpandableTextView;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 校服商品订购页面
 */
public class SchoolUniformGoodsListActivity extends BaseActivity implements PageListScrollView.OnScrollToBottomListener, View.OnClickListener,
        ShopCartObserver, PageStateObserver {

    // 商品列表
    List<UniformGoodsBean> goodsList;

    /**
     * 消息处理
     */
    WeakRefHandler handler;

    MyListView listView;
    /**
     * 商品列表适配器
     */
    UniformGoodsAdapter adapter;

    /**
     * 活动名称
     */
    private TextView taskNameView;

    /**
     * 活动时间范围
     */
    private TextView taskTimeView;

    /**
     * 订购活动说明
     */
    private ExpandableTextView descText;

    private LinearLayout descLayout;

    TextView emptyView;

    /**
     * 校服订购活动
     */
    UniformActivtyBean activityBean;

    /**
     * 分页数据
     */
    int pageIndex=0;
    private int pageSize = 10;
    int totalCount;
    boolean loading = false;

    /**
     * 用户类型
     */
    private int userType;

    private String schoolId = "";

    PageListScrollView scrollView;

    /**
     * 页标题栏按钮
     */
    private LinearLayout backLayout;

    private TextView titleView;

    public SchoolUniformGoodsListActivity() {
        super();
        goodsList = new ArrayList<>();
        // The handler is made in the constructor, so the posted refresh tasks have a target from
        // the first load on.
        handler = new ListHandler(this, this);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform_goods_list, null);
    }

    @Override
    protected void findViews() {
        taskNameView = (TextView) findViewById(R.id.task_name);
        taskTimeView =  (TextView) findViewById(R.id.task_time);
        descText = (ExpandableTextView) findViewById(R.id.task_content);
        descLayout = (LinearLayout) findViewById(R.id.layout_desc);
        emptyView = (TextView) findViewById(R.id.nodata);
        listView = (MyListView) findViewById(R.id.list_view);
        scrollView = (PageListScrollView) findViewById(R.id.scroll_view);
        backLayout = (LinearLayout) findViewById(R.id.layout_back_uniform);
        titleView = (TextView)findViewById(R.id.tvCenterUniform);
    }

    @Override
    protected void setListener() {
        // Both observers registered here are removed in onDestroy.
        ShopCartNotifier.getInstance().addObserver(this);
        PageStateSubject.getInstance().addObserver(this);
        scrollView.setOnScrollToBottomListener(this);
        backLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new GoodsItemClickListener(this));
    }

    @Override
    protected void initData() {
        activityBean  = (UniformActivtyBean)getIntent().getSerializableExtra("uniform_task");
        schoolId = SharePrefrenceUtil.getInstance(this.getApplicationContext()).getString("schoo_id");
        hideTitle();
        titleView.setText(getString(R.string.str_school_uniform_order_list));
        // The adapter is created only when an activity was passed, so otherwise it stays null,
        // which onScrollToBottom checks for.
        if (activityBean != null) {
            adapter = new UniformGoodsAdapter(this, activityBean);
            listView.setAdapter(adapter);
            // bindTaskInfo runs first because it sets userType, which both server requests send.
            bindTaskInfo();
            loadGoodsList();
            loadOrderPage();
            loadOrderInfo();
        }
    }

    /**
     * 分页加载数据
     */
    private void loadOrderPage() {
        // With no oid there is no request, and pageIndex stays unchanged.
        if (StringUtil.isEmpty(activityBean.getOid()))
            return;
        // The index is raised before the request, so the first call asks for page 1 and the next
        // for page 2, each of pageSize 10 items.
        pageIndex ++ ;
        GdnxHttpApi.getInstance().getXshProductList(this, AppUtil.getUuid(this), schoolId, activityBean.getOid() + "", pageIndex, pageSize, userType,
                new GoodsListHandler(this, this, true, false));
    }

    @Override
    public void onScrollToBottom(boolean reachBottom) {
        if (reachBottom) {
            // A page is requested only when fewer items are shown than totalCount and no request
            // is pending; for example, with 10 of 25 shown it asks for page 2. Once set, the
            // loading flag blocks further requests until it is cleared.
            if (adapter != null && adapter.getCount() < totalCount && !loading) {
                loading = true;
                loadOrderPage();
            }
        }
    }

    /**
     * 刷新商品列表
     */
    final void reloadGoods() {
        loadGoodsList();
        // The empty-state task waits 50 ms, longer than the 20 ms list refresh that loadGoodsList
        // posts on the same handler, so it runs after that refresh.
        handler.postDelayed(new EmptyStateUpdater(this), 50);
    }

    /**
     * 刷新商品列表
     */
    private void loadGoodsList() {
        if (StringUtil.isEmpty(activityBean.getOid()))
            return;
        //获取数据
        goodsList = DatabaseUtil.getUniformGoodsByOid(activityBean.getOid());
        // goodsList is replaced with a new list from the database rather than merged, and the view
        // is updated by the task posted 20 ms later.
        handler.postDelayed(new ListRefresher(this), 20);
    }

    /**
     * 绑定活动信息
     */
    final void bindTaskInfo() {
        // userType is set before the null check, so it is known even without an activity.
        if (AppUtil.hasType1User()) {
            userType = 1;
        } else {
            userType = 2;
        }
        if (activityBean == null)
            return;
        taskNameView.setText(activityBean.getSubject());
        StringBuilder time = new StringBuilder();
        if (activityBean.getStart_time() > 0) {
            // Times are stored in seconds and multiplied by 1000 for the date formatter; a value
            // of 0 or less leaves that end out.
            long date = activityBean.getStart_time()*1000;
            time.append(DateUtil.formatDate(date));
        }
        if (activityBean.getEnd_time() > 0) {
            // The separator goes with the end time, so an activity with only an end time shows the
            // separator and then the end date.
            time.append(" 至 ");
            long date = activityBean.getEnd_time()*1000;
            time.append(DateUtil.formatDate(date));
        }
        if (!StringUtil.isEmpty(time.toString())) {
            taskTimeView.setText(time.toString());
        } else {
            taskTimeView.setText("");
        }

        // The whole description row is hidden when there is no text.
        if (!StringUtil.isEmpty(activityBean.getDescs())) {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(activityBean.getDescs());
        }else{
            descLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载订购任务订单数据
     */
    private void loadOrderInfo() {
        // Activity info is requested only when both oid and bill id are present.
        if (StringUtil.isEmpty(activityBean.getOid()) || StringUtil.isEmpty(activityBean.getBill_id()))
            return;
        GdnxHttpApi.getInstance().getXshActivityInfo(this, AppUtil.getUuid(this), schoolId, activityBean.getOid() + "", userType, activityBean.getBill_id(),
                new ActivityInfoHandler(this, this, false, false));
    }

    final void scheduleRefresh(){
        // Scrolls the list back to the top through a task posted on the handler 200 ms after this
        // call.
        handler.postDelayed(new ListScrollToTop(this), 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back_uniform:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cart additions, removals and clearing leave this page unchanged.
     */
    @Override
    public void onShopCartItemAdded(UniformShopCartBean cartItem) {
    }

    @Override
    public void onShopCartItemRemoved(UniformShopCartBean cartItem) {
    }

    @Override
    public void onShopCartCleared() {
    }

    @Override
    public void onGoodsDeleted(UniformGoodsBean deletedGoods) {
        // Nothing happens for an empty list, a null deleted item or one with no product id.
        if (goodsList != null && goodsList.size() > 0 && deletedGoods != null && !StringUtil.isEmpty(deletedGoods.getProduct_id())) {
            for (int i = 0; i < goodsList.size(); i++) {
                UniformGoodsBean goods = goodsList.get(i);
                if (goods == null || StringUtil.isEmpty(goods.getProduct_id()))
                    continue;
                // Only the first item with the same product id is removed, and the loop stops
                // straight away, so the shifted indexes are not visited.
                if (goods.getProduct_id().equals(deletedGoods.getProduct_id())) {
                    goodsList.remove(i);
                    break;
                }
            }
            adapter.setGoods(goodsList);
            adapter.notifyDataSetChanged();
            // With items left, the list is shown. With none, the empty view appears only while on
            // page 1 with an empty adapter; after later pages the views stay as they were.
            if (goodsList != null && goodsList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                if (pageIndex == 1 && adapter.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onOrderDeleted(UniformOrderBean deletedOrder) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both observers matches setListener, so the shared notifier and subject drop
        // this destroyed activity.
        ShopCartNotifier.getInstance().removeObserver(this);
        PageStateSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void close() {
        finish();
    }
}
