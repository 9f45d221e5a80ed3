/*
 * Lists the user's bound bank card, or an add-card entry when there is none, and keeps the list
 * current through the bank observer. initData first draws the list from the locally stored
 * verified card, then requests the card list from the server. The observer callbacks for a bank
 * change and for a list reset repeat that server request. The observer is added in setListener and
 * removed in onDestroy.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.UnbindBankCardAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 我的银行卡界面
 */
public class BankCardTeacherActivity extends BaseActivity implements View.OnClickListener, BankDataObserver {

    // 添加银行卡
    RelativeLayout addBankLayout;
    // 银行卡列表
    ListView bankListView;
    // 适配器
    UnbindBankCardAdapter bankAdapter;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bank_card, null);
    }

    @Override
    protected void findViews() {
        addBankLayout = (RelativeLayout) findViewById(R.id.add_bank_layout);
        bankListView = (ListView) findViewById(R.id.listview_bank);
        // refreshBankList writes to bankAdapter, so the adapter must be created before
        // refreshBankList is called.
        bankAdapter = new UnbindBankCardAdapter( this, layout_center, true);
        bankListView.setAdapter(bankAdapter);
    }

    @Override
    protected void setListener() {
        BankSubject.getInstance().addObserver( this );
        addBankLayout.setOnClickListener( this);
        bankListView.setOnItemClickListener( new BankCardItemClickListener(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_my_bank));
        refreshBankList();
        queryBankCards();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_bank_layout) {
           startActivity(new Intent(this, OpenBankTeacherActivity.class).putExtra("from", "bank_bind_card"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver( this );
    }

    private void queryBankCards(){
        String uuid = AppUtil.getUuid(getApplicationContext());
        // The application's bankId value is passed as the bank id argument of the card list
        // request.
        String bank_id = XwgcApplication.getInstance().bankId;
        GdnxHttpApi.getInstance().getBankCardList(this, uuid, bank_id ,new BankCardListLoadHandler( this , this, true ) );
    }

    /**
     * Package-private so other classes in this package can redraw the list. At most one card is
     * shown: the verified card from the database when its verify status is "3". For example, a
     * stored card with status "3" is shown and the add entry hidden, while status "1" or no card
     * shows the empty state.
     */
    final void refreshBankList() {
        BankCardResultBean resultBean = DatabaseUtil.getVerifiedBankCardResult();
        if( resultBean != null && resultBean.getVerify_status().equals("3") ) {
            List<BankCardResultBean> listBank = new ArrayList<>();
            listBank.add(resultBean);
            if( listBank != null && listBank.size() > 0 ) {
                bankAdapter.setCards( listBank );
                bankAdapter.notifyDataSetChanged();
                addBankLayout.setVisibility( View.GONE );
                bankListView.setVisibility( View.VISIBLE );
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * The adapter is cleared with an empty list before the list view is hidden, so no stale card
     * remains if the list is shown again.
     */
    private void showEmptyState() {
        List<BankCardResultBean> listBank = new ArrayList<>();

        bankAdapter.setCards( listBank );
        bankAdapter.notifyDataSetChanged();
        addBankLayout.setVisibility(View.VISIBLE);
        bankListView.setVisibility(View.GONE);
    }


    // -----------------Bank Observer-------------------

    @Override
    public void onBankChanged() {
        // A change re-queries the server rather than the local database, and apart from a list
        // reset the other observer events are ignored.
        queryBankCards();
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

    @Override
    public void onBankListReset() {
        queryBankCards();
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // The right mark opens a confirm dialog whose answer goes to ChangeCardDialogListener.
        showChangeBankDialog();
    }

    private void showChangeBankDialog(){

        PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new ChangeCardDialogListener(this), "", "确定更换银行卡吗?");
    }
}
