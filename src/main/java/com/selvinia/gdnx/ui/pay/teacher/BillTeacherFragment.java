/*
 * Fragment for the to-be-paid tab: it shows bills in a ListView through TjBillListTeacherAdapter,
 * or an empty-state text when there are none. BillListTeacherActivity creates it with the chosen
 * class's RoleInfo and pushes each loaded page into updateBills. When the fragment starts,
 * initData calls updateBills with its own empty list, so the empty view shows until data arrives.
 * The two network error methods clear the held list, show the empty state and show a toast.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BillTeacherBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.TjBillListTeacherAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.pay.tjns.TjBillListActivity;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BillTeacherFragment extends BaseFragment implements BankDataObserver {

	ListView listView;
	TextView emptyView;
	
	TjBillListTeacherAdapter billAdapter;

	List<BillTeacherBean> billList = new ArrayList<BillTeacherBean>();
	
	RoleInfo roleInfo;

	public BillTeacherFragment(RoleInfo roleInfo){
		this.roleInfo = roleInfo;
	}

	/**
	 * The no-argument constructor leaves roleInfo null; Android uses this constructor when it
	 * re-creates a fragment from saved state.
	 */
	public BillTeacherFragment(){
	}
	
	@Override
	public void findViews() {
		emptyView = (TextView) rootView.findViewById(R.id.nodata);
		listView = (ListView) rootView.findViewById(R.id.listview_paid);

		billAdapter = new TjBillListTeacherAdapter(getActivity());
		listView.setAdapter(billAdapter);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new BillItemClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		loadInitialData();
	}
	
	private void loadInitialData(){
		updateBills(billList, true);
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
	
	public static final int REQUEST_CODE=1000;
	
	public void onRefreshDone(){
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
	public void onBankStatusChanged(String order_id, int status) {
		
	}

	@Override
	public void onBankDataLoaded() {
		
	}

	@Override
	public void onBankDataSaved() {
		
	}
	
	/**
	 * Acts only on a non-null, empty list; the isAdded check comes first because getString needs
	 * the fragment attached.
	 */
	private void showEmptyState(){
		//如果数据为空，则显示默认界面
		if(billList != null && billList.size() ==0){
			if(!isAdded())	return ;
			emptyView.setText(getString(R.string.str_bill_nodata));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	public void updateBills(List<BillTeacherBean> billList, boolean refresh){
		//加载更多
		if(!refresh){
			if(this.billList != null && this.billList.size() == 0){
				this.billList = billList;
			}
		}else {
			//刷新页面
			this.billList = billList;
		}
		//如果数据为空，则显示默认界面
		if(listView != null && this.billList != null && this.billList.size() > 0){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The adapter receives the incoming list together with the refresh flag, not
			// this.billList.
			billAdapter.updateBills(billList, refresh);
			billAdapter.notifyDataSetChanged();
		}else {
			showEmptyState();
		}
		// Only a host of type TjBillListActivity gets a delayed refresh after 300 ms, and only on
		// a refresh.
		if(getActivity() !=null && getActivity() instanceof TjBillListActivity && refresh){
			((TjBillListActivity)getActivity()).postDelayedRefresh(300);
		}
	}
	
	public void onNetworkTimeout(){
		// billList can be the very list passed to updateBills, so clearing it empties the caller's
		// list as well.
		if(billList != null && billList.size()>0){
			billList.clear();
		}
		showEmptyState();
		if(getActivity() == null){
			return ;
		}
		ToastUtil.show(getContext(), "网络连接超时，请重试");
	}
	
	//网络失败，重新连接
	public void onNetworkFailed(){
		if(billList != null && billList.size()>0){
			billList.clear();
		}
		showEmptyState();
		if(getActivity() == null){
			return ;
		}
		// isAdded guards getResources, which needs the fragment to be attached.
		if(isAdded())
			ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
	}

	@Override
	public void onBankRefreshRequested() {
		
	}


	@Override
	public void onBankItemAdded(BillBankBean item) {
		
	}

}
