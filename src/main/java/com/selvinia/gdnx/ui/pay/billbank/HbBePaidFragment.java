/*
 * Shows bills in a ListView and swaps it for an empty-state text view whenever there is nothing to
 * show. initData seeds the screen by passing the fragment's own empty list to setData as an
 * initial load. That shows the empty state and, when the host is HbBillListActivity, asks it to
 * schedule a refresh 300 ms later. Later non-initial loads only take effect on the items field
 * while it is still empty. Timeout and network-error callbacks clear the items, show the empty
 * state and toast. The BankDataObserver callbacks have empty bodies.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.HbBillListAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HbBePaidFragment extends BaseFragment implements BankDataObserver {

	TextView emptyView;
	ListView listView;
	HbBillListAdapter adapter;
	/**
	 * Starts empty, so the first setData call receives this same instance and falls through to the
	 * empty state.
	 */
	List<BillBankBean> items = new ArrayList<BillBankBean>();
	public static final int REQUEST_CODE = 1000;
	@Override
	public void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);
		adapter = new HbBillListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new BePaidItemClickListener(HbBePaidFragment.this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		loadInitialData();
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater
				.inflate(R.layout.fragment_be_paied, null);
	}


	private void loadInitialData() {
		setData(items, true);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public void onRefresh() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void showEmptyState(){
		// isAdded guards getString, which needs the fragment attached; an empty list while
		// detached leaves the views unchanged.
		if(items != null && items.size() == 0 && isAdded()){
			emptyView.setText(getString(R.string.str_be_paid_nodata));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * With isInit true the argument always replaces items. Otherwise it replaces items only when
	 * items is empty. The adapter always gets the argument list with isInit passed on. If items
	 * holds 3 bills and a non-initial call brings 2, items keeps the 3, but the adapter still
	 * receives the 2 with isInit false.
	 */
	public void setData(List<BillBankBean> list, boolean isInit){
		if(!isInit){
			// a later load only replaces the list while it is still empty
			if(items != null && items.size() == 0){
				items = list;
			}
		}else{
			items = list;
		}
		// listView is null until findViews runs, so a call before that goes to showEmptyState.
		if(listView != null && items != null && items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.addBills(list, isInit);
			adapter.notifyDataSetChanged();
		}else{
			showEmptyState();
		}

		if(getActivity() != null && getActivity() instanceof HbBillListActivity){
			// Only initial loads trigger the delayed refresh, so a refresh's own non-initial
			// result does not schedule another.
			if(isInit)
				((HbBillListActivity) getActivity()).scheduleRefresh(300L);

		}
	}

	@Override
	public void onBankChanged() {

	}

	@Override
	public void onBankStatusChanged(String order_id, int status) {

	}

	@Override
	public void onBankListReset() {

	}

	@Override
	public void onBankItemAdded(BillBankBean item) {

	}

	@Override
	public void onBankRefreshRequested() {

	}

	@Override
	public void onBankDataLoaded() {

	}

	@Override
	public void onBankDataSaved() {

	}


	public void onTimeout() {
		if(items != null && items.size() > 0)
			items.clear();
		showEmptyState();
		// The list is cleared and the empty state shown first; only the toast needs an attached
		// activity.
		if (getActivity() == null) {
			return;
		}
		ToastUtil.show(getContext(), "网络连接超时，请重试");
	}


	public void onNetworkError() {
		if(items != null && items.size() > 0)
			items.clear();
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		// getResources needs the fragment attached, so a non-null activity alone is not enough
		// here.
		if(isAdded())
			ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
	}
}
