/*
 * Shows the paid-bills tab as a ListView backed by TjBillListAdapter, with a "no data" text in its
 * place when it has nothing to show. TjBillListActivity pushes lists in through updateBills and
 * failures through onRequestError or onRequestFailed. Both failure paths clear the held list, show
 * the empty state and raise a toast. Taps go to PaidItemClickListener, and every BankDataObserver
 * callback here is empty.
 */
package com.selvinia.gdnx.ui.pay.tjns;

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
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TjPaidFragment extends BaseFragment implements BankDataObserver {

	
	
    TextView emptyText;
    
    ListView listView;
    
    TjBillListAdapter adapter;
    
	List<BillBankBean> bills = new ArrayList<BillBankBean>();
	
    @Override
    public void findViews() {
        emptyText = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
    	listView.setOnItemClickListener(new PaidItemClickListener(this));
    }


    @Override
    public void initData(Bundle bundle) {
    	// Pushes the still-empty list with flag true, which shows the empty state and asks the
    	// host activity for a delayed refresh.
    	loadBills();
    }
    
    private void loadBills(){
    	updateBills(bills, true);
    	
    }

    @Override
    public View createView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.fragment_be_paied, null);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();  
	}
	
	public void checkLocalBills(){
		List<BillBankBean> listBill = LocalDataStore.findAllBills();
		if(listBill != null && listBill.size()!=0){
		}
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
	public void onBankStatusChanged(String orderNo, int status) {
	}


	@Override
	public void onBankDataLoaded() {
	}


	@Override
	public void onBankDataSaved() {
	}
	
	/**
	 * getString needs the fragment to be attached, so a detached fragment changes nothing. A
	 * non-empty list also leaves the views alone.
	 */
	private void showEmptyState(){
		if(getActivity() == null ){
			return;
		}
		if(bills!=null&&bills.size()==0&&isAdded()){
 			emptyText.setText(getString(R.string.str_paid_nodata));
 			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		 }	
	}
	/**
	 * With flag true the incoming list always replaces the held one. With flag false it replaces
	 * it only while the held list is empty, so a held list of 5 bills stays. Only flag true asks
	 * the host activity for postDelayedRefresh(300).
	 */
	public void updateBills(List<BillBankBean> list, boolean flag){
		if(flag){
			bills=list;
		}else{
			if(bills!=null&&bills.size()==0){
				bills = list;
			}
		}
		if(listView!=null&&bills!=null&&bills.size()>0){
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			adapter.updateBills(list, flag);
			 adapter.notifyDataSetChanged();
		 }else{
			showEmptyState();
		 }
		if(getActivity()!=null&&getActivity() instanceof TjBillListActivity){
			if(flag){
				((TjBillListActivity)getActivity()).postDelayedRefresh(300);
			}
		}
	}
	
	/**
	 * Clears the held bills and shows the timeout toast, unless the fragment has no activity.
	 */
	public void onRequestError(){
		if(bills!=null&&bills.size()>0){
			bills.clear();
		}
		showEmptyState();
		if(getActivity() == null ){
			return;
		}
		ToastUtil.show(getContext(), "网络连接超时，请重试");
	}
	
	/**
	 * The failure toast needs resources, so it is shown only while the fragment is added.
	 */
	public void onRequestFailed(){
		if(bills!=null&&bills.size()>0){
			bills.clear();
		}
		showEmptyState();
		if(getActivity() == null ){
			return;
		}
		if(isAdded()){
			ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
		}
	}

	@Override
	public void onBankRefreshRequested() {
		
	}

	@Override
	public void onBankItemAdded(BillBankBean item) {
		
	}
}
