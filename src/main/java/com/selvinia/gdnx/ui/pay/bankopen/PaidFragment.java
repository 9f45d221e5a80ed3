/*
 * Lists paid bills through TjBillListAdapter, with a text view shown instead when there are none.
 * The fragment registers as a BankDataObserver with BankSubject in initListeners and unregisters
 * in onDestroy. Data enters through setBills. initData calls it with the fragment's own empty list
 * as an initial load. The timeout and failure handlers clear the list and fall back to the empty
 * state. When the host is MyBillActivity, an initial setBills also asks the activity to post a
 * load after 300 ms.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidFragment extends BaseFragment implements BankDataObserver {

    TextView emptyView;
    ListView listView;
    TjBillListAdapter billAdapter;
    /**
     * Starts empty and is replaced as a whole by setBills, so it can end up being the very list
     * object a caller passed in.
     */
    List<BillBankBean> bills = new ArrayList<BillBankBean>();

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);
        billAdapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(billAdapter);
    }

    @Override
    public void initListeners() {
        // Matched by removeObserver in onDestroy.
        BankSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new PaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadBills();
    }

    /**
     * Sends the still-empty starting list as an initial load. This shows the empty state and,
     * inside MyBillActivity, schedules the delayed load.
     */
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
        BankSubject.getInstance().removeObserver(this);
    }

    public void reloadLocalBills() {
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
    public void onBankItemAdded(BillBankBean item) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    /**
     * 处理暂无数据情况
     */
    private void showEmptyState() {
        // getString needs the fragment attached, so nothing is done once there is no activity.
        if (getActivity() == null) {
            return;
        }
        // Acts only for an existing, empty list. A null list leaves both views as they are.
        if (bills != null && bills.size() == 0 && isAdded()) {
            emptyView.setText( getString(R.string.str_paid_nodata));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 
     * 功能：设置已付信息
     * @param list
     */
    public void setBills(List<BillBankBean> list, boolean isInit) {
        // A non-initial call adopts the new list only when the current one is empty, so it cannot
        // replace a populated list. An initial call always replaces it.
        if (!isInit) {
            if (bills != null && bills.size() == 0) {
                bills = list;
            }
        } else {
            bills = list;
        }

        // Before findViews has run, listView is null and this takes the empty-state branch. Note
        // that the adapter receives the list argument and isInit as passed, not the bills field.
        if (listView != null && bills != null && bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            billAdapter.updateBills(list, isInit);
            billAdapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }

        // Only an initial load asks the host for the delayed load, with a 300 ms delay.
        if (getActivity() != null && getActivity() instanceof MyBillActivity
                && isInit) {
            MyBillActivity activity = (MyBillActivity) getActivity();
            activity.postLoadDelayed(300L);
        }
    }

    public void onRequestTimeout() {
        // clear() empties the list object itself, which may be the one handed in through setBills.
        // With size now 0, showEmptyState then applies.
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        // The empty state is applied before this check; only the toast needs an activity.
        if (getActivity() == null) {
            return;
        }
        ToastUtil.show(getContext(),
                "网络连接超时，请重试");
    }

    public void onRequestFailed() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();
        if (getActivity() == null) {
            return;
        }
        // Also checked because getResources needs the fragment attached.
        if(isAdded()){
            ToastUtil.show(getActivity(),getResources()
                    .getString(R.string.str_network_failed));
        }
    }

    @Override
    public void onBankRefreshRequested() {

    }

}
