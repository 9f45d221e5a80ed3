/*
 * Lists the user's bound bank card and lets them add or change one. On start it first shows the
 * verified card cached in the local database, then asks the server for the card list through
 * BankCardListHandler. It registers with the shared BankSubject in setListener and unregisters in
 * onDestroy; while registered, bank-changed and list-reset notifications run the same server
 * reload. showLocalBankCard and showEmptyBankList switch the add row and the list view in opposite
 * directions.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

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

public class BankCardActivity extends BaseActivity implements View.OnClickListener, BankDataObserver {

	RelativeLayout addBankLayout;
	ListView bankListView;

	UnbindBankCardAdapter adapter;

    @Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_bank_card, null);
		return view;
	}

	@Override
    protected void findViews() {
		addBankLayout = (RelativeLayout) findViewById(R.id.add_bank_layout);
		bankListView = (ListView) findViewById(R.id.listview_bank);

		// showLocalBankCard and showEmptyBankList use this adapter, so findViews must run before
		// initData.
		adapter = new UnbindBankCardAdapter(this, layout_center, false);
		bankListView.setAdapter(adapter);
	}

    @Override
    protected void setListener() {
        // Registration lasts until onDestroy; without the removal there the subject would keep
        // notifying a destroyed activity.
        BankSubject.getInstance().addObserver(this);
        addBankLayout.setOnClickListener(this);
        bankListView.setOnItemClickListener(new BankCardItemClickListener(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_my_bank));

        // The cached card appears at once, and the server request is started right after.
        showLocalBankCard();
        loadBankCard();
    }

    @Override
    public void onBankChanged() {
        loadBankCard();
    }

    @Override
    public void onBankRefreshRequested() {
    }

    @Override
    public void onBankListReset() {
        loadBankCard();
    }

    @Override
    public void onBankItemAdded(BillBankBean newItem) {
    }

    @Override
    public void onBankStatusChanged(String orderNo, int newStatus) {
    }

    @Override
    public void onClick(View v) {
        // Opens the bind flow, marked with the extra from=bank_bind_card.
        if (v.getId() == R.id.add_bank_layout) {
            startActivity(new Intent(this, OpenBankActivity.class).putExtra("from", "bank_bind_card"));
        }
    }

    @Override
    public void onBankDataLoaded() {
    }

    @Override
    public void onBankDataSaved() {
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BankSubject.getInstance().removeObserver(this);
	}

	private void loadBankCard() {
		String imei = AppUtil.getUuid(getApplicationContext());
		String bankId = XwgcApplication.getInstance().bankId;

		// The device id and the bank id from the application are sent with the request. Loading
		// is shown while it runs.
		GdnxHttpApi.getInstance().getBankCardList(this, imei, bankId, new BankCardListHandler(this, this, true));
	}

	final void showLocalBankCard() {
		BankCardResultBean bankCard = DatabaseUtil.getVerifiedBankCardResult();
		// Only a card whose verify status equals the string "3" is listed; a missing card or any
		// other status falls through to the empty state.
		if (bankCard != null && bankCard.getVerify_status().equals("3")) {
			List<BankCardResultBean> listBank = new ArrayList<>();
			listBank.add(bankCard);

			if (listBank.size() > 0) {
				adapter.setCards(listBank);
				adapter.notifyDataSetChanged();

				// With a card shown, the add row is hidden and the list is shown.
				addBankLayout.setVisibility(View.GONE);
				bankListView.setVisibility(View.VISIBLE);
			} else {
				showEmptyBankList();
			}
		} else {
			showEmptyBankList();
		}
	}

	private void showEmptyBankList() {
		// A new empty list is handed to the adapter, so no earlier card stays visible.
		List<BankCardResultBean> listBank = new ArrayList<>();
		adapter.setCards(listBank);
		adapter.notifyDataSetChanged();

		addBankLayout.setVisibility(View.VISIBLE);
		bankListView.setVisibility(View.GONE);
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// The title bar's right mark opens a confirm dialog whose answer is handled by
		// BankCardDialogCallback.
		showChangeBankDialog();
	}

	private void showChangeBankDialog() {
		PopupHelper.getInstance().showLeftRightDialog(this, layout_center, new BankCardDialogCallback(this), "", "确定更换银行卡吗?");
	}
}
