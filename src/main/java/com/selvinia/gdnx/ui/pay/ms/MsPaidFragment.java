/*
 * Shows the paid bills list in a fragment, along with its no-data state. initData runs updateBills
 * with the fragment's own empty list, which ends in the empty state. Later callers pass lists to
 * updateBills, while the timeout and failure methods clear the held list, show the empty text and
 * show a toast. The fragment observes BankSubject from initListeners until onDestroy, and item
 * taps go to MsPaidItemClickListener.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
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
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MsPaidFragment extends BaseFragment implements BankDataObserver {

    ListView listView;
    MsPaidAdapter adapter;
    TextView noDataView;
    /**
     * updateBills stores the caller's list reference here, so the clear() in the failure methods
     * also empties that caller's list.
     */
    List<BillBankBean> bills = new ArrayList<BillBankBean>();

    @Override
    public void findViews() {
        noDataView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new MsPaidAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        BankSubject.getInstance().addObserver(this);
         
        listView.setOnItemClickListener(new MsPaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadInitial();
    }

    private void loadInitial() {
        // Passing the fragment's own empty list with isInit true lands in showEmptyState and,
        // under MsBillListActivity, triggers runDelayed(300L).
        updateBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BankSubject.getInstance().removeObserver(this);
    }

    public void checkBills() {
        List<BillBankBean> listBill = LocalDataStore.findAllBills();
        if (listBill != null && listBill.size() != 0) {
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

    private void showEmptyState() {
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        // isAdded is checked because getString needs the fragment attached; with bills holding any
        // item, nothing changes here.
        if (bills!=null && bills.size()==0 && isAdded()) {
            noDataView.setText(getString(R.string.str_paid_nodata));
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void updateBills(List<BillBankBean> list, final boolean isInit) {
        // When not initial, a list is adopted only if the held list is empty. For example, a first
        // call with 3 bills on an empty list keeps those 3; a second call with 2 keeps the first
        // list, but the adapter still receives the 2 new ones below.
        if (!isInit) {
            if (this.bills != null && this.bills.size()==0) {
                this.bills = list;
            }
        } else {
            this.bills = list;
        }

        if (listView != null && this.bills!=null && this.bills.size()>0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // The adapter receives the list argument, not this.bills, and isInit tells it whether
            // to start over.
            adapter.addBills(list, isInit);
            adapter.notifyDataSetChanged();
        }
        else {
            showEmptyState();
        }

        // Only an initial update asks the host MsBillListActivity to run its delayed work, after
        // 300 milliseconds.
        if (getActivity()!=null && getActivity() instanceof MsBillListActivity && isInit) {
            ((MsBillListActivity)getActivity()).runDelayed(300L);
        }
    }

    public void onRequestTimeout() {
        // The list is emptied first so showEmptyState, which needs zero items, shows the no-data
        // text.
        if (bills!=null && bills.size()>0) {
            bills.clear();
        }
        showEmptyState();

        Activity context = getActivity();
        if (context == null) {
            return;
        }
        // getContext is non-null here because the activity check just above passed.
        ToastUtil.show(getContext(), "网络连接超时，请重试");
    }

    public void onRequestFailed() {
        if (bills!=null && bills.size()>0) {
            bills.clear();
        }
        showEmptyState();

        Activity context = getActivity();
        if (context == null) {
            return;
        }
        // Fragment.getResources throws IllegalStateException when the fragment is not attached,
        // hence the isAdded check.
        if (isAdded()) {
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
