/*
 * Shows BillBankBean bills in a ListView via a TjBillListAdapter, with a paid-specific no-data
 * text when the held list is empty. It registers with the BankSubject singleton while its
 * listeners are set up and unregisters in onDestroy. initData feeds the held list into setBills,
 * which keeps or replaces it and updates the adapter or the empty view. On an initial load,
 * setBills also asks a MyBillTeacherActivity host to refresh. The timeout and failure handlers
 * clear the list in place, show the empty view and raise a toast.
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
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BjNsPaidTeacherFragment extends BaseFragment  implements  BankDataObserver {

    List<BillBankBean> bills = new ArrayList<>();

    TextView emptyView;


    TjBillListAdapter adapter;

    ListView listView;
    @Override
    public void findViews() {



        emptyView = rootView.findViewById(R.id.nodata);
        listView=(ListView)rootView.findViewById(R.id.listview_paid);
        adapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // Paired with the removeObserver call in onDestroy, so each registration made here is
        // undone there.
        BankSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new PaidBillClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();


    }


    private void loadData()
    {
        // Passing the field itself with isInit true keeps the same empty list and still triggers
        // the host refresh in setBills.
        setBills(bills,true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied,null);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }
    public void refreshBills()
    {
        List<BillBankBean> listBill=LocalDataStore.findAllBills();

        if(listBill!=null && listBill.size()!=0)
        {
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


    /**
     * 按空显示
     */
    private void showEmptyState() {
        // Returns before any view change when no activity is attached. getString below also needs
        // isAdded.
        if (getActivity() == null) {
            return;
        }
        if (bills != null && bills.size() == 0) {
            if (isAdded() == true) {
                emptyView.setText(getString(R.string.str_paid_nodata));
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置订单
     *
     * @param bills 交费单列表
     */
    public void setBills(List<BillBankBean> bills, boolean isInit) {

        // A non-init call replaces the held list only while it is empty: holding 2 bills and
        // receiving 4 keeps the 2. An init call always replaces it.
        if (!isInit) {
            if (this.bills != null && this.bills.size() == 0) {
                this.bills = bills;
            }
        } else {
            this.bills = bills;
        }

        // With listView still null, or no bills held, the call falls through to showEmptyState.
        // The adapter is given the argument list and flag, not the held list.
        if (listView != null && this.bills != null && this.bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.updateBills(bills, isInit);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        // Only init calls with a MyBillTeacherActivity host ask it to refresh, passing 300L.
        if(getActivity() != null && getActivity() instanceof MyBillTeacherActivity && isInit){
            ((MyBillTeacherActivity)getActivity()).refreshAfterDelay(300L);
        }
    }

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }



    @Override
    public void onBankRefreshRequested() {
    }

    /**
     * 连接超时
     */
    public void onNetworkTimeout() {
        // Clearing in place empties the very object that any other holder shares, such as a list
        // passed in through setBills.
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();

        // The empty state is handled first, and only the toast depends on an attached activity.
        if (getActivity() == null) {
            return;
        }
        ToastUtil.show(getContext(), "网络连接超时，请重试");
    }

    /**
     * 网络请求失败
     */
    public void onRequestFailed() {
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();

        if (getActivity() == null) {
            return;
        }

        // getResources throws on a detached fragment, hence this check on top of the null activity
        // test.
        if(isAdded()){
            ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
        }
    }
}
