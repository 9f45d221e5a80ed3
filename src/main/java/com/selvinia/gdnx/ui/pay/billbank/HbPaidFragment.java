/*
 * Shows paid bills in a ListView backed by HbBillListAdapter, and switches to a no-data text when
 * the list is empty. HbBillListActivity sends bills through updateBills and reports failures
 * through onTimeout and onNetworkError. A reset update asks the activity to schedule its delayed
 * refresh, and taps go to PaidItemClickListener.
 */
package com.selvinia.gdnx.ui.pay.billbank;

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
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HbPaidFragment extends BaseFragment implements BankDataObserver {

    /**
     * updateBills stores the list it is given without copying, so clearing it on an error also
     * empties the caller's list.
     */
    List<BillBankBean> bills = new ArrayList<BillBankBean>();
    TextView noDataText;

    HbBillListAdapter adapter;

    ListView listView;


    @Override
    public void findViews() {
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new HbBillListAdapter(getActivity());


        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new PaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadInitialBills();
    }

    /**
     * Runs updateBills on the still-empty list, so the first display shows the no-data text and
     * schedules the activity's refresh.
     */
    private void loadInitialBills() {
        updateBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied,
                null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void checkCachedBills(){
        List<BillBankBean> localBills=LocalDataStore.findAllBills();
        if(localBills==null||localBills.size()==0){

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankChanged() {

    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }

    @Override
    public void onBankStatusChanged(String orderId, int newStatus) {

    }
    @Override
    public void onBankDataLoaded() {

    }
    @Override
    public void onBankDataSaved() {

    }

    /**
     * Skipped while detached, because getString needs an attached fragment. Only an empty,
     * non-null list swaps the ListView for the no-data text.
     */
    private void showNoData() {
        if(getActivity()==null){
            return;
        }

        if (bills!=null&&bills.size() == 0&&isAdded()) {
            noDataText.setText(getString(R.string.str_paid_nodata));
            noDataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * With resetData true, newBills replaces the list. With false, it is kept only when the
     * current list is empty, yet the adapter still receives newBills. For example, with 5 bills
     * held, an update of 3 keeps the 5-item list while the adapter gets the 3.
     */
    public void updateBills(List<BillBankBean> newBills, boolean resetData) {

        if (!resetData) {
            if (bills != null&&bills.size()==0) {
                bills = newBills;
            }
        } else {
            bills = newBills;

        }


        // A null listView sends the call to showNoData, which changes nothing unless the list is
        // empty.
        if (listView != null&&bills!=null&&bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            adapter.addBills(newBills, resetData);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();

        }
        if(getActivity()!=null&&getActivity() instanceof HbBillListActivity){
            if(resetData){
                ((HbBillListActivity)getActivity()).scheduleRefresh(300);
            }
        }

    }


    /**
     * The list is cleared and the no-data text shown before the attachment check, so only the
     * toast is skipped once detached.
     */
    public void onTimeout() {

        if(bills!=null&&bills.size()>0){
            bills.clear();
        }
        showNoData();

        if(getActivity()==null){
            return;
        }

        ToastUtil.showToast(getContext(), "网络连接超时，请重试");

    }

    public void onNetworkError() {
        if(bills!=null&&bills.size()>0){
            bills.clear();
        }
        showNoData();

        if(getActivity()==null){
            return;
        }

        // Unlike onTimeout, this toast also needs isAdded because it reads getResources.
        if(isAdded()){
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.str_network_failed));
        }

    }

}
