/*
 * Shows the user's verified bank card and lets them start adding one. The screen is started with a
 * bank bean and an amount as extras, and the amount goes to the list adapter. On every resume, and
 * whenever BankSubject reports a bank change or a list reset, it clears the stored card results
 * and requests the card list again. refreshBankCardView reads the verified card result from the
 * database. It either shows that card as a one-row list or hides the list behind the add-card
 * layout.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BankCardAdapter;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

  public class MsBankCardActivity extends BaseActivity implements View.OnClickListener, BankDataObserver {
    private ListView listView;
    private RelativeLayout addBankLayout;
    private BankCardAdapter bankCardAdapter;
    private String amount;
    private BankBean bankBean;

    /**
     * initData reads these extras back under the same keys, bank_info and amount.
     */
    public static void start(Activity context, BankBean bean, String money) {
        Intent intent = new Intent(context, MsBankCardActivity.class);
        intent.putExtra("bank_info", bean);
        intent.putExtra("amount", money);
        context.startActivity(intent);
    }


    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_ms_bank_card, null);
        return view;
    }

    @Override
    protected void findViews() {
        addBankLayout = (RelativeLayout) findViewById(R.id.add_bank_layout);
        listView = (ListView) findViewById(R.id.listview_bank);
    }

    @Override
    protected void setListener() {
        // Paired with removeObserver in onDestroy, so the activity is only registered while it
        // exists.
        com.selvinia.gdnx.ui.observer.BankSubject.getInstance().addObserver(this);
        addBankLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_my_bank));
        bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
        amount = getIntent().getStringExtra("amount");
        // layout_center comes from BaseActivity. The amount is the intent's string, which is null
        // if the extra was not set.
        bankCardAdapter = new BankCardAdapter(this, layout_center, amount);
        listView.setAdapter(bankCardAdapter);
        // This first draw uses whatever card result is already in the database, before any reload.
        refreshBankCardView();
    }

    @Override
    public void onBankChanged() {
        loadBankCards();
    }

    @Override
    public void onBankListReset() {
        loadBankCards();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_layout:
                Intent intent = new Intent(this, MsOpenAccountActivity.class);
                intent.putExtra("from", "add_bank_card");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.selvinia.gdnx.ui.observer.BankSubject.getInstance().removeObserver(this);
    }

    private void loadBankCards() {
        // Every stored card result is deleted before the request, so rows from an earlier load are
        // not left behind. The application's bankId field is sent as the bank id.
        com.selvinia.gdnx.util.DatabaseUtil.deleteAllBankCardResults();
        String deviceId = AppUtil.getUuid(getApplicationContext());
        String bankId = XwgcApplication.getInstance().bankId;
        GdnxHttpApi.getInstance().getBankCardList(this, deviceId, bankId, new BankCardListHandler(this, this));
    }

    /**
     * Only a result whose verify status is "3" is shown. Any other status, or no result at all,
     * leads to the empty view. For example, a stored result with status "1" shows the add-card
     * layout and an empty list.
     */
    final void refreshBankCardView() {
        BankCardResultBean resultBean = com.selvinia.gdnx.util.DatabaseUtil.getVerifiedBankCardResult();
        if (resultBean != null && resultBean.getVerify_status().equals("3")) {
            List<BankCardResultBean> listBank = new ArrayList<>();
            listBank.add(resultBean);
            if (listBank.size() > 0) {
                bankCardAdapter.setCards(listBank);
                bankCardAdapter.notifyDataSetChanged();
                addBankLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            showEmptyBankView();
        }

    }

    /**
     * The adapter is cleared as well as hidden, so no stale rows come back if the list is made
     * visible again.
     */
    private void showEmptyBankView() {
        List<BankCardResultBean> listBank = new ArrayList<>();
        bankCardAdapter.setCards(listBank);
        bankCardAdapter.notifyDataSetChanged();
        addBankLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    /**
     * The remaining observer callbacks are left empty. Only onBankChanged and onBankListReset
     * trigger a reload.
     */
    @Override
    public void onBankStatusChanged(String cardNo, int status) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on other screens, such as after returning
        // from MsOpenAccountActivity.
        loadBankCards();
    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean newBill) {
    }


}
