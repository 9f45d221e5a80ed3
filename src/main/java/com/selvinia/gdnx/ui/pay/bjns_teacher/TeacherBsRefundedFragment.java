/*
 * Shows a list of refunded bills, switching between the list and a "no data" text. The bill list
 * is filled from outside through setBills, and the first load pushes the fragment's own list
 * through that same path. When a list is taken with the replace flag, a host MyBillTeacherActivity
 * is asked to refresh after a short delay. Network timeout and error callbacks empty the list,
 * show the empty state and, if the fragment is still attached, show a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

public class TeacherBsRefundedFragment extends BaseFragment {
    ListView paidListView;
    TextView noDataView;
    TjBillListAdapter adapter;
    List<BillBankBean> bills = new ArrayList<>();

    @Override
    public void findViews() {
        noDataView = (TextView) rootView.findViewById(R.id.nodata);
        paidListView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new TjBillListAdapter(getActivity(), 3);
        paidListView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        paidListView.setOnItemClickListener(new RefundedBillItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reloadBills();
    }

    /**
     * Pushes the current list, empty on first load, through setBills with the replace flag. This
     * shows the empty state and triggers the host's delayed refresh.
     */
    private void reloadBills() {
        setBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_ms_refunded, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadCachedBills() {
        List<BillBankBean> listBill = LocalDataStore.findAllBills();
        if (listBill == null || listBill.size() == 0) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only when the list is empty and the fragment is attached, because getString needs an
     * attached fragment. With a non-empty list it leaves the views unchanged.
     */
    private void showEmptyState() {
        if (getActivity() == null) {
            return;
        }
        if (bills != null && bills.size() == 0 && isAdded()) {
            noDataView.setText(getString(R.string.str_refunded_nodata));
            noDataView.setVisibility(View.VISIBLE);
            paidListView.setVisibility(View.GONE);
        }
    }

    /**
     * With flag false, an incoming list is taken only when the current list is empty, so a
     * non-empty list already shown is kept. With flag true it always replaces. A null or empty
     * result falls through to the empty state. The 300 ms host refresh happens only on the replace
     * path.
     */
    public void setBills(List<BillBankBean> bills, boolean flag) {
        if (!flag) {
            // only take the new list while the current one is empty
            if (this.bills != null && this.bills.size() == 0) {
                this.bills = bills;
            }
        } else {
            this.bills = bills;
        }
        if (paidListView != null && this.bills != null && this.bills.size() > 0) {
            paidListView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // The adapter receives the incoming list and the flag, not this.bills.
            adapter.updateBills(bills, flag);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        if (getActivity() != null && getActivity() instanceof MyBillTeacherActivity) {
            if (flag) {
                ((MyBillTeacherActivity) getActivity()).refreshAfterDelay(300L);
            }
        }
    }

    /**
     * Clears in place. Because setBills stores the caller's list by reference, this also empties
     * that list object.
     */
    public void onNetworkTimeout() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() == null) {
            return;
        }
        ToastUtil.show(getContext(), "网络连接超时，请重试");
    }

    public void onNetworkError() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() == null) {
            return;
        }
        // getResources throws on a fragment that is not attached, so the toast is skipped once the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
    }
}
