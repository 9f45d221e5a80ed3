/*
 * Shows refunded bills in a ListView, switching to a no-data text when the list is empty, with the
 * same setBills, onLoadTimeout and onLoadFailed contract as the paid tab. Lists arrive from the
 * host through setBills; initData re-applies the stored list, and row taps go to
 * RefundedItemClickListener.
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
import com.selvinia.gdnx.ui.pay.tjns.TjBillListActivity;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 已退款
 */
public class XaRefundedFragment extends BaseFragment {

    TextView emptyView;
    ListView listView;
    TjBillListAdapter adapter;

    /**
     * Keeps the list object passed to setBills rather than a copy, so clearing it empties the
     * caller's list too.
     */
    List<BillBankBean> bills = new ArrayList<BillBankBean>();

    public XaRefundedFragment() {

    }

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);

        // listView and adapter are set together, so the listView check in setBills also covers
        // adapter.
        adapter = new TjBillListAdapter(getActivity(), 3);
        listView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new RefundedItemClickListener(this));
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
        return inflater.inflate(R.layout.fragment_tj_refunded, null);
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


    private void showEmptyState() {
        if (getActivity() == null) {
            return;
        }
        // Acts only when bills is non-null and empty and the fragment is added; otherwise the
        // views keep their state.
        if (bills != null && bills.size() == 0 && isAdded()) {
            emptyView.setText(getString(R.string.str_refunded_nodata));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public void setBills(List<BillBankBean> data, boolean init) {
        // With init false and 4 stored rows, bills is kept but the adapter still gets data; with
        // init true, data replaces bills even when it is null.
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
        // Clearing empties the shared list before the empty text is shown; the toast needs only a
        // non-null activity.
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
        if (getActivity() == null) {
            return;
        }
        // Unlike onLoadTimeout, this toast also requires isAdded.
        if (this.isAdded()) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
        }
    }
}
