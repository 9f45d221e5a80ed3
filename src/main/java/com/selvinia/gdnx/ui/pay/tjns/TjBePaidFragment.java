/*
 * Shows a list of bills in a ListView and switches to a "no data" text when the list is empty.
 * setBills is the single entry point for new data: it decides whether to replace the held list,
 * then either fills the adapter or shows the empty state. initData starts this by passing the
 * fragment's own empty list, and the failure callbacks clear the held list before showing the
 * empty state.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.TjBillListAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TjBePaidFragment extends BaseFragment implements BankDataObserver{
	public static final int REQUEST_CODE = 1000;
	TjBillListAdapter adapter;
	ListView listView;
	TextView noDataView;
	/**
	 * Starts empty, so the first setBills call from initData shows the empty state; later it holds
	 * whatever list reference setBills assigned.
	 */
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	
	@Override
	public void findViews() {
		noDataView = (TextView)rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);
		adapter = new TjBillListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new BePaidItemClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		loadBills();
	}

	private void loadBills() {
		// The list is still empty here, so this shows the empty state and, inside
		// TjBillListActivity, asks the activity for a delayed refresh.
		setBills(bills, true);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_be_paied, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void refresh() {}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBankChanged() {}
	@Override
	public void onBankListReset() {}
	@Override
	public void onBankStatusChanged(String order_id, int status) {}
	@Override
	public void onBankDataLoaded() {}
	@Override
	public void onBankDataSaved() {}
	
	private void showEmptyState() {
		// When bills is null or the fragment is not attached, the views are left unchanged;
		// isAdded also keeps getString from running without a context.
		if(bills != null && bills.size() == 0 && isAdded()) {
			noDataView.setText(getString(R.string.str_be_paid_nodata));
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	// A non-refresh call only takes over the list while the current one is empty
	public void setBills(List<BillBankBean> bills, boolean isRefresh) {
		// Example: if the held list has 3 items and setBills(newList, false) is called, the 3
		// items stay; with isRefresh true, newList replaces them.
		if(!isRefresh && this.bills != null && this.bills.size() == 0) {
			this.bills = bills;
		}else if(isRefresh ){
			this.bills = bills;
		}
		if(listView != null && this.bills != null && this.bills.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			// The adapter receives the argument list, not the field, together with the refresh
			// flag.
			adapter.updateBills(bills, isRefresh);
			adapter.notifyDataSetChanged();
		} else {
			showEmptyState();
		}
		// Only refresh calls schedule another refresh in the host activity, 300 ms later.
		if(getActivity() != null && getActivity() instanceof TjBillListActivity && isRefresh) {
			((TjBillListActivity)getActivity()).postDelayedRefresh(300L);
		}
	}

	public void onNetworkTimeout() {
		if(bills != null && bills.size() > 0) {
			// This clears the held list object itself, which may be the same list a caller passed
			// to setBills.
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		ToastUtil.show(getContext(), "网络连接超时，请重试");
	}

	public void onLoadFailed() {
		if(bills != null && bills.size() > 0) {
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		// The adapter is not cleared here; its old rows stay behind the hidden ListView.
		if (isAdded()) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
		}
	}

	@Override
	public void onBankRefreshRequested() {}

	@Override
	public void onBankItemAdded(BillBankBean bean) {}
}
