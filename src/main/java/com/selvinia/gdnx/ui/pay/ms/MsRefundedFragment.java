/*
 * Shows the refunded bills in a ListView backed by a TjBillListAdapter built with 3 as its second
 * argument, and switches to an empty-state text when there is nothing to show. Data arrives
 * through setBills. The first load passes the fragment's own empty list, and later non-initial
 * calls replace the held list only while it is still empty. The timeout and failure callbacks
 * clear the held list and show the empty state. An initial load inside MsBillListActivity calls
 * that activity's runDelayed(300).
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.TjBillListAdapter;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 已退款账单 */
public class MsRefundedFragment extends BaseFragment {
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	TextView emptyView;
	TjBillListAdapter adapter;
	ListView listView;

	@Override
	public void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);
		adapter = new TjBillListAdapter(getActivity(), 3);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new RefundedItemClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		loadData();
	}

	// 加载数据
	private void loadData() {
		// Passing the field itself with isInit true shows the empty state on first display and
		// still triggers the host's runDelayed call.
		setBills(bills, true);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_ms_refunded, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void loadCachedBills() {
		List<BillBankBean> listBill = LocalDataStore.findAllBills();
		if (listBill == null || listBill.size() == 0) {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void showEmptyView() {
		if (getActivity() == null) {
			return;
		}
		// Only an attached fragment whose list is non-null and empty shows the empty text; a null
		// list stored by setBills skips it.
		if (null == bills || 0 != bills.size() || !isAdded()) {
			return;
		}
		emptyView.setText(getString(R.string.str_refunded_nodata));
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	public void setBills(List<BillBankBean> list, boolean isInit) {
		// 如果当前账单列表已被清空，那么就应该允许空数据刷新
		if (!isInit) {
			// Example: while holding three bills, a non-initial call with five keeps the three
			// here, yet the adapter below still receives the five with isInit false.
			if (null != bills && bills.size() == 0) {
				this.bills = list;
			}
		} else {
			this.bills = list;
		}
		// Before findViews runs the list view is null, and the empty-state path is taken instead.
		if (listView != null && null != bills && bills.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.updateBills(list, isInit);
			adapter.notifyDataSetChanged();
		} else {
			showEmptyView();
		}
		if (getActivity() != null && getActivity() instanceof MsBillListActivity) {
			if (isInit) {
				((MsBillListActivity) getActivity()).runDelayed(300);
			}
		}
	}

	public void onRequestTimeout() {
		if (null != bills && bills.size() > 0) {
			// Clears in place, so a list handed in through setBills is emptied for its caller too,
			// and the next non-initial setBills is accepted again.
			bills.clear();
		}
		showEmptyView();
		if (getActivity() == null) {
			return;
		}
		ToastUtil.show(getContext(), "网络连接超时，请重试");
	}

	public void onRequestFailed() {
		if (null != bills && bills.size() > 0) {
			bills.clear();
		}
		showEmptyView();
		if (getActivity() == null) {
			return;
		}
		// The toast reads a resource string, so it is shown only while the fragment is attached.
		if (isAdded()) {
			ToastUtil.show(getActivity(), getResources().getString(
					R.string.str_network_failed));
		}
	}
}
