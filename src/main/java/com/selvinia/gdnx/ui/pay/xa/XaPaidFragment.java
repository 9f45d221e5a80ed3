/*
 * Shows paid bills in a ListView, switching to a no-data text when the list is empty. The host
 * activity pushes lists in through setBills and network errors through onLoadTimeout and
 * onLoadFailed. initData re-applies whatever list setBills stored, including one handed over while
 * listView was still null, and row taps go to PaidItemClickListener.
 */
package com.selvinia.gdnx.ui.pay.xa;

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
import com.selvinia.gdnx.ui.pay.tjns.TjBillListActivity;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 已缴费
 */
public class XaPaidFragment extends BaseFragment implements BankDataObserver {

    TextView emptyView;
    ListView listView;
    TjBillListAdapter adapter;

    /**
     * Holds the list object the caller passed to setBills, not a copy, so clearing it here also
     * clears the caller's list.
     */
    List<BillBankBean> bills = new ArrayList<BillBankBean>();

    public XaPaidFragment() {

    }

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);

        // listView and adapter are assigned together here, so the listView check in setBills also
        // covers adapter.
        adapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new PaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadBills();


    }

    private void loadBills() {
        setBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void loadLocalBills() {
        List<BillBankBean> data = LocalDataStore.findAllBills();
        if (data != null && data.size() != 0) {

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
    public void onBankStatusChanged(String out_trade_no, int orderStatus) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    /**
     * Shows the empty text only when bills is non-null and empty and the fragment is added; a null
     * bills leaves the views as they are.
     */
    private void showEmptyState() {
        if (getActivity() == null) {
            return;
        }
        if (bills != null && bills.size() == 0 && isAdded()) {
            emptyView.setText(getString(R.string.str_paid_nodata));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void setBills(List<BillBankBean> data, boolean init) {
        // With init false, bills is replaced only while it is empty; a list that already has rows
        // is kept, though the adapter still receives data. With init true, data always replaces
        // it, null included, and a null list leaves showEmptyState doing nothing. The delayed
        // refresh below runs only for a TjBillListActivity host and init true.
        if (!init) {
            if (bills != null && bills.size() == 0) {
                bills = data;
            }
        } else {
            bills = data;
        }
        if (listView != null && bills != null && bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.updateBills(data, init);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        // 处理重新刷新的状态
        if (getActivity() != null && getActivity() instanceof TjBillListActivity && init) {
            ((TjBillListActivity) getActivity()).postDelayedRefresh(300);
        }
    }

    public void onLoadTimeout() {
        // Clearing empties the stored list, which is the caller's own list object, before the
        // empty state is shown.
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() != null) {
            ToastUtil.show(getContext(), "网络连接超时，请重试");
        }
    }

    public void onLoadFailed() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        // This toast needs the fragment added; the timeout path checks only for a non-null
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (this.isAdded()) {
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
