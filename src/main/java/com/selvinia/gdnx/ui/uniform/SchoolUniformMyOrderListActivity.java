/*
 * Lists the current user's uniform orders and requests further pages as the user scrolls. initData
 * sets the user type and school id, shows a user header and calls loadFirstPage, which requests
 * page 1 with a page size of 100. Reaching the bottom requests the next page while the adapter
 * holds fewer than totalCount items. Each order in pendingOrders gets its own status query, and
 * refreshPendingOrders counts the replies; after the last one it swaps failed-payment orders for
 * their pending copies and sends message 10000. The activity observes the shop-cart and page-state
 * singletons from setListener until onDestroy, and of those callbacks only onOrderDeleted and
 * onPageShown act.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.UniformOrderAdapter;
import com.selvinia.gdnx.ui.observer.PageStateObserver;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.ui.observer.ShopCartObserver;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校服支付订单
 *
 */
public class SchoolUniformMyOrderListActivity extends BaseActivity
		implements PageListScrollView.OnScrollToBottomListener, View.OnClickListener, ShopCartObserver,
		PageStateObserver {

	MyListView listView;
	UniformOrderAdapter adapter;
	TextView noDataText;
	PageListScrollView scrollView;
	private LinearLayout backLayout;
	private TextView titleText;
	private ImageView userIcon;
	private TextView userNameText;
	private TextView classNameText;

	private int userType;
	private String schoolId;
	/**
	 * This list is replaced whole by loadOrdersFromCache and changed in place by onOrderDeleted
	 * and refreshPendingOrders.
	 */
	List<UniformOrderBean> orders = new ArrayList<UniformOrderBean>();
	/**
	 * Page numbers start at 1 in loadFirstPage, and loadNextPage adds 1 before each request.
	 */
	int pageIndex = 0;
	/**
	 * loadFirstPage overwrites the 10 with 100, so later pages are also requested with 100 items
	 * each, e.g. page 2 covers items 101 to 200.
	 */
	private int pageSize = 10;

	/**
	 * Scrolling only asks for more while the adapter count is below this total.
	 */
	int totalCount;
	/**
	 * This counts calls to refreshPendingOrders and is compared with the size of pendingOrders.
	 */
	private int loadedCount;

	/**
	 * Set before loadNextPage, so repeated bottom events start no second request while this stays
	 * true.
	 */
	boolean isLoading;
	/**
	 * Keyed by order_id, so refreshPendingOrders can find the stored copy for each listed order.
	 */
	Map<String, UniformOrderBean> pendingOrders = new HashMap<String, UniformOrderBean>();
	LoadingDialog dialog = new LoadingDialog(this);
	private WeakRefHandler handler = new OrderListMessageHandler(this, this);

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform_my_order_list, null);
	}

	@Override
	protected void findViews() {

		listView = (MyListView) findViewById(R.id.list_view);
		adapter = new UniformOrderAdapter(this, layout_center);
		listView.setAdapter(adapter);
		backLayout = (LinearLayout) findViewById(R.id.layout_back_uniform);
		titleText = (TextView) findViewById(R.id.tvCenterUniform);
		scrollView = (PageListScrollView) findViewById(R.id.scroll_view);
		userIcon = (ImageView) findViewById(R.id.user_icon2);
		userNameText = (TextView) findViewById(R.id.name);
		classNameText = (TextView) findViewById(R.id.class_name);
		noDataText = (TextView) findViewById(R.id.nodata);
	}

	@Override
	protected void setListener() {
		scrollView.setOnScrollToBottomListener(this);
		backLayout.setOnClickListener(this);

		ShopCartNotifier.getInstance().addObserver(this);
		PageStateSubject.getInstance().addObserver(this);

	}

	// 加载数据
	@Override
	protected void initData() {
		hideTitle();
		titleText.setText(getString(R.string.str_school_uniform_myorder));

		if (AppUtil.hasType1User()) {
			userType = 1;
		} else {
			userType = 2;
		}
		schoolId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		adapter.setSchoolUser(schoolId, userType);
		showUserInfo();
		loadFirstPage();
	}

	/***
	 * 加载下一页数据
	 */
	private void loadNextPage() {
		// The index rises before the request, so the first scroll after loadFirstPage asks for
		// page 2.
		pageIndex += 1;
		GdnxHttpApi.getInstance().getXshOrderList(this, AppUtil.getUuid(this),
				schoolId, pageIndex, pageSize, userType, new OrderListLoadMoreHandler(this, this, true, false));
	}

	private void showUserInfo() {
		// The thumbnail is requested at size 128 for the current ccid and is loaded only when a
		// URL comes back.
		String imgUrl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(this.getApplicationContext()), 128);
		if (!StringUtil.isEmpty(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, userIcon);
		}
		Contactinfo p = AppUtil.getContactInfo(this.getApplicationContext(), AppUtil.getCcid(this.getApplicationContext()));
		if (p != null) {
			userNameText.setText(p.getName());
		}
		// Only the first group's pname is shown, and a null or empty group list leaves the class
		// name unchanged.
		List<Mygroup> groups = AppUtil.getAllGroups();
		if (groups != null) {
			if (groups.size() > 0) {
				Mygroup group = groups.get(0);
				if (group != null) {
					classNameText.setText(group.getPname());
				}
			}
		}
	}

	final void loadOrdersFromCache() {
		// The database contents replace the in-memory list, and the adapter update is posted 20 ms
		// later.
		orders = DatabaseUtil.getAllUniformOrders();
		handler.postDelayed(new OrderListUpdateRunnable(this), 20);
	}

	final void reloadOrders() {
		dialog.dismiss();
		loadOrdersFromCache();
		// At 50 ms this runnable is posted later than the 20 ms update, so it runs after the list
		// has been refreshed.
		handler.postDelayed(new OrderListEmptyRunnable(this), 50);
	}

	@Override
	public void onScrollToBottom(boolean isBottom) {
		// The outer test filters bottom events, and the inner one adds the isLoading guard before
		// a page request.
		if (isBottom && adapter != null && adapter.getCount() < totalCount) {
			if (!isLoading && adapter != null && adapter.getCount() < totalCount) {
				isLoading = true;
				loadNextPage();
			}
		}
	}

	final void reloadDelayed() {
		handler.postDelayed(new OrderListScrollRunnable(this), 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back_uniform:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without removal, the singleton subjects would keep calling this activity after it is
		// destroyed.
		ShopCartNotifier.getInstance().removeObserver(this);
		PageStateSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onShopCartCleared() {
	}

	@Override
	public void onShopCartItemRemoved(UniformShopCartBean item) {
	}

	@Override
	public void onShopCartItemAdded(UniformShopCartBean item) {

	}

	@Override
	public void onGoodsDeleted(UniformGoodsBean good) {

	}

	@Override
	public void onOrderDeleted(UniformOrderBean order) {
		if (orders == null || orders.size() <= 0)
			return;
		for (int i = 0; i < orders.size(); i++) {
			UniformOrderBean o = orders.get(i);
			// The match is on order_id, and entries with an empty id are skipped; the first match
			// becomes status -3 (canceled), e.g. a deleted order "A1" marks only the first listed
			// "A1".
			if (!StringUtil.isEmpty(o.getOrder_id()) && o.getOrder_id().equals(order.getOrder_id())) {
				// -3: canceled
				o.setStatus(-3);
				orders.set(i, o);
				break;
			}
		}
		adapter.setOrders(orders);
		adapter.notifyDataSetChanged();
	}

	/*** 加载首页数据 */
	private void loadFirstPage() {
		dialog.showLoading();
		pageIndex = 1;
		pageSize = 100;
		GdnxHttpApi.getInstance().getXshOrderList(this, AppUtil.getUuid(this), schoolId,
				pageIndex, pageSize, userType, new OrderListRefreshHandler(this, this, false, false));
	}

	final void onOrderDetailLoaded() {
		AppLog.logDebug("order_List_1");
		// Each pending order gets its own query; with none pending, message 10000 is sent at once.
		if (pendingOrders != null && pendingOrders.size() > 0) {
			AppLog.logDebug("refresh_order_111====");
			for (Map.Entry<String, UniformOrderBean> entry : pendingOrders.entrySet()) {
				String key = entry.getKey().toString();
				UniformOrderBean value = entry.getValue();
				System.out.println("refresh_key=" + key + " value=" + (new com.google.gson.Gson()).toJson(value));
				if (value != null) {
					queryOrderStatus(value);
				}
			}
		} else {
			handler.obtainMessage(10000).sendToTarget();
		}
	}

	@Override
	public void close() {
	}

	final void refreshPendingOrders() {
		// The count rises on every reply, so with 3 pending orders only the third call reaches the
		// replacement step.
		loadedCount++;
		if (pendingOrders != null && pendingOrders.size() > 0) {
			if (loadedCount >= pendingOrders.size()) {
				if (orders != null && orders.size() > 0) {
					for (int i = 0; i < orders.size(); i++) {
						UniformOrderBean o = orders.get(i);
						// -1: payment failed
						if ((o.getStatus() == -1)) {
							if (pendingOrders.get(o.getOrder_id()) != null) {
								orders.set(i, pendingOrders.get(o.getOrder_id()));
							}
						}
					}
				}
				// This is the same message that onOrderDetailLoaded sends when nothing is pending.
				handler.obtainMessage(10000).sendToTarget();
			}
		}

	}

	private void queryOrderStatus(UniformOrderBean order) {
		if (order != null) {
			// The handler is given the order whose status is being queried.
			GdnxHttpApi.getInstance().getUniformMsData(this,
					AppUtil.getUuid(this), order.getOrder_id(),
					new OrderStatusHandler(this, this, order));
		}
	}

	@Override
	public void onPageShown() {
		// loadFirstPage sets pageIndex to 1 right after, so the reload always starts from the
		// first page.
		pageIndex = 0;
		this.loadFirstPage();
	}
}
