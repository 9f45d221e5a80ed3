/*
 * Shows a list of bills awaiting payment through a ListView backed by MsPaidAdapter, and switches
 * to a "no data" text when the list is empty. initData calls loadData, which passes the fragment's
 * own empty list to showBills as an initial load, so the empty state shows until showBills is
 * called with bills. The bills list is shared by showBills, updateEmptyState and the two network
 * callbacks; those callbacks clear it and show the empty state before a toast. The
 * BankDataObserver callbacks have empty bodies.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.MsPaidAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MsBePaidFragment extends BaseFragment implements
			BankDataObserver{

	@Override
	public void onBankRefreshRequested() {
		
	}

	@Override
	public void onBankDataLoaded() {

	}

	@Override
	public void onBankDataSaved() {

	}

	@Override
	public void onBankListReset() {

	}

	@Override
	public void onBankItemAdded(BillBankBean item) {

	}

	@Override
	public void onBankChanged() {

	}

	@Override
	public void onBankStatusChanged(String order_id, int status) {

	}
	
	public static final int REQUEST_CODE = 1000;
	ListView listView;
	TextView emptyView;
	MsPaidAdapter adapter;
	/**
	 * Starts empty, not null, so the first showBills call from loadData takes the empty-state
	 * path.
	 */
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	
	@Override
	public void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);
		adapter = new MsPaidAdapter(getActivity());
		listView.setAdapter(adapter);
	}
	
	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new BillItemClickListener(this));
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		loadData();
	}
	
	private void loadData() {
		
		// Passes the current, initially empty, list with isInit true, which also makes a hosting
		// MsBillListActivity run its delayed step after 300 ms.
		showBills(bills, true);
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

	public void onListRefresh() {
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Acts only when bills is non-null and empty, and only while the fragment is attached, since
	 * getString needs a context; a null list leaves the views unchanged.
	 */
	private void updateEmptyState() {
		if (bills != null && bills.size() == 0) {
			if (getActivity() == null || !this.isAdded())
				return;
			emptyView.setText(getString(R.string.str_be_paid_nodata));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * On an initial load the list replaces bills; otherwise bills adopts it only if bills is
	 * empty, e.g. bills of size 3 stays as is while list still goes to the adapter with isInit
	 * false.
	 */
	public void showBills(List<BillBankBean> list, boolean isInit) {
		if (!isInit) {
			if (bills != null && bills.size() == 0)
				bills = list;
		} else {
			bills = list;
		}
		if (listView != null && bills != null && bills.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.addBills(list, isInit);
			adapter.notifyDataSetChanged();
		} else {
			updateEmptyState();
		}
		if (getActivity() != null && getActivity() instanceof MsBillListActivity) {
			if(isInit)
				((MsBillListActivity)getActivity()).runDelayed(300L);
		}
	}

	
	/**
	 * Clears any held bills first so updateEmptyState sees an empty list and shows the no-data
	 * text before the toast.
	 */
	public void onNetworkTimeout() {
		if (bills != null && bills.size() > 0)
			bills.clear();
		updateEmptyState();
		if (getActivity() == null)
			return;
		ToastUtil.showToast(getContext(), "网络连接超时，请重试");
	}

	public void onNetworkFailed() {
		if (bills != null && bills.size() > 0)
			bills.clear();
		updateEmptyState();
		if (getActivity() == null)
			return;
		ToastUtil.showToast(getActivity(),
				getResources().getString(R.string.str_network_failed));
	}

}
