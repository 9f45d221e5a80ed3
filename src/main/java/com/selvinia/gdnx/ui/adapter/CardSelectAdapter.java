/*
 * Supplies selectable rows for a list of CardBean cards, each showing the bank name, the card
 * number in parentheses and a selected or unselected icon. The card list and the selected index
 * can both be replaced at any time. Neither setter refreshes the view, so the rows change only
 * after the adapter is next notified.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CardBean;

import java.util.List;

public class CardSelectAdapter extends BaseAdapter {

	List<CardBean> cards;
	Context context;

	/**
	 * Starts at 0, so the first card shows as selected until setSelectedPosition is called.
	 */
	int selectedPosition = 0;

	public CardSelectAdapter(Context context, List<CardBean> listBank) {
		this.context = context;
		this.cards = listBank;
	}

	public void setCards(List<CardBean> listBank) {
		this.cards = listBank;
	}

	public void setSelectedPosition(int selectPosition) {
		this.selectedPosition = selectPosition;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, and getItem then returns null.
		return cards != null && cards.size() > 0 ? cards.size() : 0;
	}

	@Override
	public CardBean getItem(int position) {
		return cards != null && cards.size() > 0 ? cards.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_card_select,
					null);
			holder.cardType = (TextView) convertView.findViewById(R.id.card_type);
			holder.cardNumber = (TextView) convertView
					.findViewById(R.id.card_number);

			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		if (cards != null && cards.size() > 0) {
			CardBean bank = cards.get(position);
			// A customcardno of "1234" is shown as "(1234)".
			holder.cardNumber.setText("("
					+ bank.getCustomcardno() + ")");
			holder.cardType.setText(bank.getBankname());

			// Every row other than selectedPosition is reset to the unselected icon, which also
			// clears the old icon from a recycled row.
			if (selectedPosition == position) {
				holder.selectIcon.setImageResource(R.drawable.bill_card_select);
			} else {
				holder.selectIcon.setImageResource(R.drawable.bill_card_unselect);
			}
		}

		return convertView;
	}

	class CardViewHolder {
		TextView cardType;
		TextView cardNumber;
		ImageView selectIcon;
	}
}
