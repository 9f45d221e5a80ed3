/*
 * Shows BillBankBean bills in a ListView through a TjBillListAdapter, and switches to a no-data
 * text when the held list is empty. initData feeds the held list into setBills. setBills keeps or
 * replaces that list, updates either the adapter or the empty view, and on an initial load asks a
 * MyBillTeacherActivity host to refresh. The timeout and failure handlers clear the list in place,
 * show the empty view and raise a toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BjNsBePaidTeacherFragment extends BaseFragment  implements  BankDataObserver {

    /**
     * Starts empty, so the first setBills call from loadData shows the empty view. The error
     * handlers clear this same object in place rather than replacing it.
     */
    List<BillBankBean> bills = new ArrayList<>();

    TextView emptyView;

    public static final int REQUEST_CODE = 1000;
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
        listView.setOnItemClickListener(new BePaidBillClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();


    }


    private void loadData()
    {
        setBills(bills,true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied,null);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void refreshBills()
    {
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
        // A null list changes neither view. getString below needs the fragment attached, which is
        // why isAdded is checked.
        if (bills != null && bills.size() == 0) {
            if (isAdded() == true) {
                emptyView.setText(getString(R.string.str_be_paid_nodata));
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

        // A non-init call replaces the held list only while it is empty: holding 3 bills and
        // receiving 5 keeps the 3. An init call always replaces it.
        if (!isInit) {
            if (this.bills != null && this.bills.size() == 0) {
                this.bills = bills;
            }
        } else {
            this.bills = bills;
        }

        // listView is null before findViews, which sends the call to showEmptyState. The adapter
        // is given the argument list and flag, not the held list.
        if (listView != null && this.bills != null && this.bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.updateBills(bills, isInit);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
        // Only init calls reach the host, which is handed a 300L delay.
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
        if (bills != null && bills.size() > 0) {
            bills.clear();
        }
        showEmptyState();

        // The empty view is updated first, and only the toast is skipped when no activity is
        // attached.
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

        // getResources throws on a detached fragment, so the toast also needs isAdded.
        if(isAdded()){
            ToastUtil.show(getActivity(), getResources().getString(R.string.str_network_failed));
        }
    }
}
