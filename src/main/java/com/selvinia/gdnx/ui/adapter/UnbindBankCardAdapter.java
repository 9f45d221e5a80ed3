/*
 * Lists bank cards with type, masked number and an unbind button, and holds the unbind request
 * logic. The button's DelegateClickListener and the dialog callback PayCallbackAdapter both
 * receive this adapter, and showUnbindDialog asks the user to confirm. unbindCard and
 * unbindCardLegacy build the same request from the locally stored verified card. They differ only
 * in which GdnxHttpApi call and response handler they use.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.List;

public class UnbindBankCardAdapter extends BaseAdapter {
    List<BankCardResultBean> cards;
    Context context;
    boolean teacher;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the adapter must be
     * created on a thread that has one, such as the UI thread.
     */
    Handler handler = new UnbindCardAlertHandler(this);
    View centerLayout;

    public UnbindBankCardAdapter(Context context, View layout_center, boolean mTabTeacher) {
        this.context = context;
        centerLayout = layout_center;
        teacher = mTabTeacher;
    }

    public void setCards(List<BankCardResultBean> listBank) {
        // Does not call notifyDataSetChanged, so the caller must refresh the list after setting
        // cards.
        cards = listBank;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return cards == null || cards.size() <= 0 ? 0 : cards.size();
    }

    @Override
    public BankCardResultBean getItem(int arg0) {
        // Returns null when there are no cards; otherwise the position must be within range.
        return cards != null && cards.size() > 0 ? cards.get(arg0) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        BankCardHolder holder = null;
        if (convertView == null) {
            holder = new BankCardHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, null);
            holder.cardType = (TextView) convertView.findViewById(R.id.card_type);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.card_number);
            holder.unbindButton = (TextView) convertView.findViewById(R.id.unbind_card);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }
        if (cards != null && cards.size() > 0) {
            final BankCardResultBean bank = cards.get(position);
            holder.cardNumber.setText(bank.getBankcard_no_secret());
            holder.cardType.setText(bank.getBank_name());
            // The listener gets only the adapter, not the position or card. The unbind request
            // does not depend on the tapped row, because it reads the verified card from the
            // database.
            holder.unbindButton.setOnClickListener(new DelegateClickListener(this));
            holder.unbindButton.setText("解绑此银行卡");
        }
        return convertView;
    }

    void showUnbindDialog(View view) {
        PopupHelper.getInstance().showLeftRightDialogTitle(context, view, new PayCallbackAdapter(this), "", "确定解绑此银行卡吗?");
    }

    final void unbindCard() {
        // Nothing is sent when no verified card is stored.
        BankCardResultBean cardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (null != cardResult) {
            BankBean bankBean = BankRequestParams.toBankBean(cardResult);
            // Both unbind methods set the transaction abbreviation "SIMPDELBOUNDCARD" and
            // bankInOut "11" on the bean converted from the stored card.
            bankBean.setTranAbbr("SIMPDELBOUNDCARD");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(context);
            // The request carries the device uuid from AppUtil, and UnbindCardHandler, created
            // with this adapter and a true flag, handles the reply.
            GdnxHttpApi.getInstance().submitBankSettings(context, uuid, bankBean, new UnbindCardHandler(this, context, true));
        }
    }

    final void unbindCardLegacy() {
        BankCardResultBean cardResult = DatabaseUtil.getVerifiedBankCardResult();
        if (null != cardResult) {
            BankBean bankBean = BankRequestParams.toBankBean(cardResult);
            bankBean.setTranAbbr("SIMPDELBOUNDCARD");
            bankBean.setBankInOut("11");
            String uuid = AppUtil.getUuid(context);
            // Sends the same bean as unbindCard, but through queryBankTbillV, with
            // LegacyUnbindCardHandler handling the reply.
            GdnxHttpApi.getInstance().queryBankTbillV(context, uuid, bankBean, new LegacyUnbindCardHandler(this, context, true));
        }
    }

    class BankCardHolder {
        TextView cardType;
        TextView cardNumber;
        TextView unbindButton;
    }
}
