/*
 * Shows the to-be-paid bill list inside MyBillActivity. The fragment keeps its own billList, which
 * updateBills fills from the lists handed to it, and switches between the list and an empty
 * message. Setup passes its own empty list with the initialize flag, which shows the empty message
 * and calls MyBillActivity.postLoadDelayed(300L). The timeout and failure callbacks clear the
 * list, show the empty state and toast a message.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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

public class BePaidFragment extends BaseFragment implements BankDataObserver {

	ListView listView;
	TextView emptyView;

	TjBillListAdapter adapter;

	public static final int REQUEST_CODE = 1000;

	/**
	 * updateBills stores the passed list itself here, so clearing this field in the failure paths
	 * also clears that caller's list.
	 */
	List<BillBankBean> billList = new ArrayList<>();

    @Override
    public void findViews() {
        emptyView = (TextView) rootView.findViewById(R.id.nodata);
        listView = (ListView) rootView.findViewById(R.id.listview_paid);

        adapter = new TjBillListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

	@Override
    public void initListeners() {
        listView.setOnItemClickListener(new BePaidItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadInitialBills();
    }

    private void loadInitialBills() {
        // Passes its own empty list, so the empty message shows and the initialize branch in
        // updateBills calls postLoadDelayed.
        updateBills(billList, true);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_be_paied, null);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBankRefreshRequested() {
	}

	@Override
	public void onBankItemAdded(BillBankBean billBankBean) {
	}

	public void onRefreshUi() {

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
    public void onBankStatusChanged(String orderNo, int newStatus) {
    }

    @Override
    public void onBankDataLoaded() {
    }

    @Override
    public void onBankDataSaved() {
    }

	/**
	 * 显示空界面 <br/>
	 * 账单为空时才显示
	 */
	private void showEmptyState() {
		// isAdded guards getString, which needs the fragment attached; while bills are held
		// nothing changes.
		if (billList != null && billList.size() == 0 && isAdded()) {
			emptyView.setText(getString(R.string.str_be_paid_nodata));

			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

    /**
     * 更新界面
     *
     * @param bills        新的账单集合
     * @param isInitialize 是否是在界面初始化时更新的
     */
    public void updateBills(List<BillBankBean> bills, boolean isInitialize) {
        // Later updates replace billList only while it is empty; for example with 5 bills held and
        // 3 incoming, billList keeps the 5, yet the adapter below still gets the 3 with
        // isInitialize false.
        if (!isInitialize) {//在界面初始化后更新，原有列表应该为空
            if (billList != null && billList.size() == 0) {
                billList = bills;
            }
        } else {
            billList = bills;
        }

        // Visibility follows billList, not the incoming bills; a null listView, meaning the views
        // are not bound yet, also goes to showEmptyState.
        if (listView != null && billList != null && billList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            adapter.updateBills(bills, isInitialize);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }

        if (getActivity() != null && getActivity() instanceof MyBillActivity) {
            // postLoadDelayed(300L) is called only on the initializing update, not on later ones.
            if (isInitialize) {
                ((MyBillActivity) getActivity()).postLoadDelayed(300L);
            }
        }
    }

    public void onLoadTimeout() {
        // Cleared in place, which also empties any list this field refers to.
        if (billList != null && billList.size() > 0) {
            billList.clear();
        }
        showEmptyState();

        // The toast needs a context, so without an activity it is skipped after the list reset.
        if (getActivity() == null)
            return;

        ToastUtil.showToast(getContext(), "网络连接超时，请重试");
    }

	public void onLoadFailed() {
		if (billList != null && billList.size() > 0) {
            billList.clear();
        }
        showEmptyState();

        if (getActivity() == null)
            return;

        // isAdded also guards getResources, which needs the fragment attached.
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.str_network_failed));
        }
	}
}
