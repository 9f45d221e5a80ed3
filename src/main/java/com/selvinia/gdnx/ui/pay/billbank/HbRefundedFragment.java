/*
 * Shows refunded bills in a ListView backed by HbBillListAdapter, and switches to a refunded
 * no-data text when empty. HbBillListActivity sends data through updateBills and failures through
 * onTimeout and onNetworkError. Taps go to RefundedItemClickListener.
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
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HbRefundedFragment extends BaseFragment {

    List<BillBankBean> bills = new ArrayList<BillBankBean>();
    TextView noDataText;

    HbBillListAdapter adapter;

    ListView listView;


    @Override
    public void findViews() {
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new HbBillListAdapter(getActivity(),3);


        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new RefundedItemClickListener(this));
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
        return inflater.inflate(R.layout.fragment_tj_refunded,
                null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void checkCachedBills(){
        List<BillBankBean> localBills= LocalDataStore.findAllBills();
        if(localBills==null||localBills.size()==0){

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Skipped while detached, because getString needs an attached fragment. Only an empty,
     * non-null list hides the ListView.
     */
    private void showNoData() {
        if(getActivity()==null){
            return;
        }

        if (bills!=null&&bills.size() == 0&&isAdded()) {
            noDataText.setText(getString(R.string.str_refunded_nodata));
            noDataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * With resetData true, newBills replaces the list. With false, it is kept only when the
     * current list is empty, yet the adapter still receives newBills. The list is stored without
     * copying, so the error handlers' clear() empties the caller's list too.
     */
    public void updateBills(List<BillBankBean> newBills, boolean resetData) {

        if (!resetData) {
            if (bills != null&&bills.size()==0) {
                bills = newBills;
            }
        } else {
            bills = newBills;

        }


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
     * The list is cleared and the no-data text shown first; only the toast depends on being
     * attached.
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
