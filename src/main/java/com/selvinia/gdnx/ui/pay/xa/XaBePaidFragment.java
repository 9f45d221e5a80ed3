/*
 * Shows a list of bills in a ListView backed by TjBillListAdapter, and switches to a no-data text
 * view when the held list is empty. Bills arrive through setBills, which decides whether to
 * replace the held list and then either feeds the adapter or shows the empty state. onLoadTimeout
 * and onLoadFailed clear the held list, show the empty state and toast a message. findViews must
 * run first, because it creates the adapter and looks up the views that setBills and
 * showEmptyState change.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;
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
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class XaBePaidFragment extends BaseFragment implements BankDataObserver {

    public static final int REQUEST_CODE = 1000;
    /**
     * Held list, which setBills may replace with the caller's own list. The load-failure handlers
     * clear it in place, so a list passed to setBills can be emptied from here.
     */
    List<BillBankBean> bills = new ArrayList<>();
    TextView emptyView;
    ListView listView;
    TjBillListAdapter adapter;


    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new BillItemClickListener(this));
    }

    @Override
    public void onBankItemAdded(BillBankBean data) {
    }

    @Override
    public void onBankStatusChanged(String orderid, int status) {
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
    public void initData(Bundle savedInstanceState) {
        loadBills();
    }

    /**
     * Passes the fragment's own list back through setBills with reset true. Since that list starts
     * empty, the first load shows the empty state and asks a TjBillListActivity host for a
     * refresh.
     */
    private void loadBills() {
        setBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_xa_be_paid, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBankChanged() {

    }

    @Override
    public void onBankListReset() {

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


    /**
     * Acts only when the list exists, is empty and the fragment is attached; in any other case the
     * views are left unchanged.
     */
    private void showEmptyState() {
        if (bills == null || bills.size() != 0 || !isAdded()) {
            return;
        }
        String message = getString(R.string.str_be_paid_nodata);
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * With reset false the incoming list is taken only if the held one is non-null and empty: held
     * [] plus new [a,b] gives [a,b], but held [x,y,z] plus new [a] keeps [x,y,z]. With reset true
     * the incoming list always replaces the held one.
     */
    public void setBills(List<BillBankBean> bills, boolean reset) {
        if (!reset) {
            if (this.bills != null && this.bills.size() == 0) {
                this.bills = bills;
            }
        } else {
            this.bills = bills;
        }
        if (listView != null && this.bills != null && this.bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter receives the argument list, not the held one, so in the keep case above
            // it still gets [a] with reset false.
            adapter.updateBills(bills, reset);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        // Only a reset asks a TjBillListActivity host to refresh, passing 300L.
        if (getActivity() != null && getActivity() instanceof TjBillListActivity && reset) {
            ((TjBillListActivity) getActivity()).postDelayedRefresh(300L);
        }
    }

    /**
     * clear() empties the same list object a caller handed to setBills. The toast is skipped once
     * the fragment has no activity.
     */
    public void onLoadTimeout() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() == null) return;
        ToastUtil.showToast(getContext(), "网络连接超时，请重试");
    }

    public void onLoadFailed() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() == null) return;
        // getResources needs an attached fragment, so this returns early when the fragment is not
        // added.
        if (!isAdded()) return;
        ToastUtil.showToast(getActivity(), getResources().getString(R.string.str_network_failed));
    }
}
