/*
 * Shows the paid bills in a list over fragment_be_paied, using HbBillListAdapter, or an
 * empty-state text when there are none. GdnxBillListActivity pushes lists through setBills while
 * this tab is current and reports failed loads through onNetworkTimeout and onNetworkError. Each
 * initial load in setBills also asks the activity for a delayed update.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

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

public class GdnxPaidFragment extends BaseFragment implements BankDataObserver {
    ListView listView;
    HbBillListAdapter adapter;
    /**
     * The list shown now; setBills may store the caller's list object itself, so the clear() in
     * the error handlers empties that same object.
     */
    List<BillBankBean> bills = new ArrayList<>();
    TextView emptyView;

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new HbBillListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new GdnxPaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pushes the still empty list at creation, which shows the empty text and requests the 300
        // ms update until the activity sends bills.
        loadInitialData();
    }


    private void loadInitialData() {
        setBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_be_paied, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void checkCachedBills() {
        List<BillBankBean> cache = LocalDataStore.findAllBills();
        if (cache != null && cache.size() != 0) {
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
    public void onBankStatusChanged(String order_id, int status) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }

      private void showEmptyState() {
        // getString needs an attached fragment. The empty text is only shown here, never hidden;
        // setBills hides it when bills arrive.
        if (getActivity() == null) return;
        if (bills != null && bills.size() == 0 && isAdded()) {
            emptyView.setText(getString(R.string.str_paid_nodata));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void setBills(List<BillBankBean> bds, boolean isInit) {
        // isInit true always replaces the list; false replaces it only when it is empty, otherwise
        // the old list is kept while bds still goes to the adapter. With 5 bills held, for
        // example, a non-initial call with 10 keeps the 5-item list as bills.
        if (!isInit) {
            if (bills != null && bills.size() == 0) {
                bills = bds;
            }
        } else {
            bills = bds;
        }
        if (listView != null && bills != null && bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.addBills(bds, isInit);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        // Only initial loads ask the activity for the delayed update.
        if (getActivity() != null && getActivity() instanceof GdnxBillListActivity && isInit) {
            ((GdnxBillListActivity) getActivity()).postDelayedUpdate(300);
        }
    }

    public void onNetworkTimeout() {
        // Clears the held list so showEmptyState sees it empty. The timeout toast uses fixed text,
        // while onNetworkError uses a string resource and also checks isAdded.
        if (bills != null && bills.size() > 0) bills.clear();
        showEmptyState();
        if (getActivity() == null) return;
        ToastUtil.showToast(getContext(), "网络连接超时，请重试");
    }

    public void onNetworkError() {
        if (bills != null && bills.size() > 0) bills.clear();
        showEmptyState();
        if (getActivity() == null) return;
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.str_network_failed));
        }
    }

}
