/*
 * Shows the refunded bills in a list over fragment_tj_refunded, built with HbBillListAdapter given
 * the extra argument 3, or an empty-state text when there are none. It follows the same contract
 * as the paid tab: GdnxBillListActivity pushes lists through setBills and reports failed loads
 * through onNetworkTimeout and onNetworkError, and each initial load asks the activity for a
 * delayed update.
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
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GdnxRefundedFragment extends BaseFragment{
    ListView listView;
    HbBillListAdapter adapter;
    /**
     * May become the caller's own list object in setBills, so the clear() in the error handlers
     * empties that object.
     */
    List<BillBankBean> bills = new ArrayList<>();
    TextView emptyView;

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        adapter = new HbBillListAdapter(getActivity(), 3);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new GdnxRefundedItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty list pushed at creation shows the refunded empty text until the activity sends
        // bills.
        loadInitialData();
    }


    private void loadInitialData() {
        setBills(bills, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_tj_refunded, null);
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

      private void showEmptyState() {
        // Returns while detached; the text comes from str_refunded_nodata and is hidden again only
        // by setBills.
        if (getActivity() == null) return;
        if (bills != null && bills.size() == 0 && isAdded()) {
            emptyView.setText(getString(R.string.str_refunded_nodata));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void setBills(List<BillBankBean> bds, boolean isInit) {
        // A non-initial call keeps a non-empty list but still passes bds to the adapter; an
        // initial call always replaces it.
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
        if (getActivity() != null && getActivity() instanceof GdnxBillListActivity && isInit) {
            ((GdnxBillListActivity) getActivity()).postDelayedUpdate(300);
        }
    }

    public void onNetworkTimeout() {
        // Emptying the list first lets showEmptyState show the empty text; the toast is skipped
        // once the fragment is detached.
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
