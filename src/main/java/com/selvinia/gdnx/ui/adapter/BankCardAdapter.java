/*
 * Lists bank cards for a list view. Each row shows a card's bank name and card-number text, plus
 * an action view whose clicks go to a listener built with this adapter. Cards arrive through
 * setCards after construction, and setCards does not notify the list view, so callers refresh it
 * themselves. showUnbindDialog opens a confirmation popup over a given layout, and
 * gotoChangeBankCard opens the change-card screen for the stored verified card.
 */
package com.selvinia.gdnx.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.ui.pay.ms.MsChangeBankCardActivity;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	Activity activity;
	List<BankCardResultBean> cards;
	View centerLayout;
	String amount;
	Handler handler = new BankCardAlertHandler(this);

	public BankCardAdapter(Activity activity, View layout_center, String amount) {
		super();
		this.activity = activity;
		this.centerLayout = layout_center;
		this.amount = amount;
	}
	
	public void setCards(List<BankCardResultBean> listBank) {
		cards = listBank;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so nothing shows until setCards
		// supplies cards.
		return (cards != null && cards.size() > 0) ? cards.size() : 0;
	}

	@Override
	public BankCardResultBean getItem(int position) {
		// Returns null when there are no cards; otherwise position must lie in 0..size-1, or
		// List.get throws.
		return (cards != null && cards.size() > 0) ? cards.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		BankCardViewHolder holder;
		// A recycled row already carries its holder in its tag, so the three child views are
		// looked up only on first inflation.
		if (convertView == null) {
			holder = new BankCardViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_ms_bank_card, null);
			holder.cardTypeView = (TextView) convertView.findViewById(R.id.card_type);
			holder.cardNumberView = (TextView) convertView.findViewById(R.id.card_number);
			holder.unbindView = (TextView) convertView.findViewById(R.id.unbind_card);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}

		if (cards != null && cards.size() > 0) {
			BankCardResultBean bankCardBean = cards.get(position);
			holder.cardNumberView.setText(bankCardBean.getBankcard_no_secret());
			holder.cardTypeView.setText(bankCardBean.getBank_name());
			// A new listener is attached on every bind, and it is given only the adapter, not the
			// row position.
			holder.unbindView.setOnClickListener(new BindCardClickListener(this));
		}
		
		return convertView;
	}
	/**
	 * 确认变更绑定银行卡的弹窗
	 */
	void showUnbindDialog(View centerLayout) {
		PopupHelper.getInstance().showLeftRightDialog(activity, centerLayout, new CallbackAdapter(this), "", "\u786e\u5b9a\u53d8\u66f4\u7ed1\u5b9a\u94f6\u884c\u5361?");
	}
	
	class BankCardViewHolder {
		TextView cardTypeView;
		TextView cardNumberView;
		TextView unbindView;
	}
	/**
	 * 变更银行卡， 跳转银行卡列表activity
	 */
	final void gotoChangeBankCard() {
		// Reads the stored verified card rather than the tapped row; when none is stored, the
		// method does nothing.
		BankCardResultBean bankCard = DatabaseUtil.getVerifiedBankCardResult();
		if (bankCard != null) {
			BankBean selectedBank = BankRequestParams.toBankBean(bankCard);
			MsChangeBankCardActivity.start(activity, selectedBank);
		}
	
	}
}
