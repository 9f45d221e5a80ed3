/*
 * Keeps a list of bill records in a ListView and switches to a "no data" text when the list is
 * empty. setBills is the single entry point that changes the held list and updates the views. On
 * first load, initData passes the fragment's own empty list to it, which shows the empty state. On
 * an initial load inside GdnxBillListActivity, setBills also asks that activity for an update 300
 * ms later. onLoadTimeout and onLoadFailed clear the list, show the empty state and then show a
 * toast.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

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

public class GdnxBePaidFragment extends BaseFragment implements BankDataObserver {
	public static final int REQUEST_CODE = 1000;
	ListView listView;
	TextView emptyView;
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	HbBillListAdapter adapter;

	@Override
	public void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);

		adapter = new HbBillListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() 
	{
		listView.setOnItemClickListener(new BePaidItemClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) 
	{
		loadBills();
	}

	private void loadBills() 
	{
		// The list is still the empty one from construction here, so setBills takes the
		// empty-state branch and then schedules the parent activity's delayed update.
		setBills(bills, true);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_be_paied, null);
		return view;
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

	@Override
	public void onBankChanged() {
	}

	@Override
	public void onBankListReset() {
	}

	@Override
	public void onBankItemAdded(BillBankBean billBankBean) {
	}

	@Override
	public void onBankStatusChanged(String order_id, int status) {
	}

	@Override
	public void onBankDataLoaded() {
	}

	@Override
	public void onBankRefreshRequested() {
	}

	@Override
	public void onBankDataSaved() {
	}

	private void showEmptyState() {
		// A null list leaves the views untouched, and so does a fragment that is not attached.
		// getString and the views need the fragment to be added.
		if (bills != null && bills.size() == 0) {
			if (!isAdded()) {
				return;
			}
			emptyView.setText(getString(R.string.str_be_paid_nodata));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public void setBills(List<BillBankBean> list, boolean isInit) {
		// For a non-initial call, the new list replaces the held one only while the held one is
		// empty. For example, if 3 bills are held and 5 arrive, the 3 stay held, yet the adapter
		// below still gets the 5 with isInit false.
		if (!isInit) {
			if (bills != null && bills.size() == 0) {
				bills = list;
			}
		}
		else {
			bills = list;
		}

		if (listView != null && bills != null && bills.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The adapter receives the incoming list argument and the isInit flag, not the held
			// bills.
			adapter.addBills(list, isInit);
			adapter.notifyDataSetChanged();
		}
		else {
			showEmptyState();
		}

		if (getActivity() != null) {
			if (getActivity() instanceof GdnxBillListActivity && isInit) {
				GdnxBillListActivity parent = (GdnxBillListActivity) getActivity();
				parent.postDelayedUpdate(300L);
			}
		}
	}

	public void onLoadTimeout() {
		// After the clear, showEmptyState sees size 0 and shows the empty text. The toast follows
		// only while an activity is attached.
		if (bills != null && bills.size() > 0) {
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		ToastUtil.showToast(getContext(), "网络连接超时，请重试");
	}

	public void onLoadFailed() {
		if (bills != null && bills.size() > 0) {
			bills.clear();
		}
		showEmptyState();
		if (getActivity() == null) {
			return;
		}
		if (isAdded()) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.str_network_failed));
		}
	}
}
