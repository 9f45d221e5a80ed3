/*
 * Lists bills in a ListView through TjBillListAdapter and shows an empty-state text when there are
 * none. Bills come in through updateBills. onLoadTimeout and onLoadFailed clear them, show the
 * empty state and show a toast. After an initial update inside MyBillActivity, the fragment asks
 * the activity to post a delayed load.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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

public class BsRefundedFragment extends BaseFragment {
	/**
	 * Starts as an empty list, which loadData passes to updateBills as the initial data.
	 */
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	ListView listView;
	TextView emptyView;
	TjBillListAdapter adapter;

	@Override
	public void findViews() {

		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);
		adapter = new TjBillListAdapter(getActivity(), 3);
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

	/**
	 * Because the list is still empty, this shows the empty state and, inside MyBillActivity,
	 * calls postLoadDelayed(300).
	 */
	private void loadData() {
		updateBills(bills, true);

	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_ms_refunded, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void reloadLocalBills() {
		List<BillBankBean> listBill = LocalDataStore.findAllBills();
		if (listBill != null && listBill.size() != 0) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Changes the views only when the activity is attached, bills is non-null but empty, and the
	 * fragment is added; otherwise it does nothing.
	 */
	private void showEmptyState() {
		if (getActivity() == null) {
			return;
		}
		if (bills != null && bills.size() == 0) {
			if (isAdded()) {

				emptyView.setText(getString(R.string.str_refunded_nodata));
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * bills keeps the caller's list object, not a copy, so a later clear() also empties that list.
	 * The adapter always receives list and isInit, even when bills was not replaced.
	 */
	public void updateBills(List<BillBankBean> list, boolean isInit) {
		if (!isInit) {
			// a later page only replaces the list while it is still empty
			if (bills != null && bills.size() == 0) {
				bills = list;
			}
		} else {
			bills = list;
		}

		if (listView != null && bills != null && bills.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.updateBills(list, isInit);
			adapter.notifyDataSetChanged();

		} else {
			showEmptyState();
		}

		// Only initial updates schedule the next load, with 300 passed as the delay.
		if (getActivity() != null && getActivity() instanceof MyBillActivity &&   isInit ) {
			((MyBillActivity) getActivity()).postLoadDelayed(300);
		}

	}

	/**
	 * Clears any bills before showing the empty state. The toast is skipped once the activity is
	 * gone.
	 */
	public void onLoadTimeout() {
		if (bills != null && bills.size() > 0) {
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		ToastUtil.showToast(getContext(),
				"网络连接超时，请重试");
	}

	/**
	 * Same as onLoadTimeout, except the toast also needs isAdded and uses the network-failure
	 * string.
	 */
	public void onLoadFailed() {
		if (bills != null && bills.size() > 0) {
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		if (isAdded())
			ToastUtil.showToast(getActivity(),
					getResources().getString(R.string.str_network_failed));
	}
}
