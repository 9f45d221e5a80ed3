package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.sql.NotifBean;

/**
 * Confirms the receipt: closes via dismissNotifReceipt, then hands 1 (receipt given) to sendReceipt
 * with the notification and view.
 */
class ReceiptOkClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final Context context;
    final NotifBean notif;
    final View view;

    ReceiptOkClickListener(PopupHelper popup, Context context, NotifBean notif, View view) {
        this.popup = popup;
        this.context = context;
        this.notif = notif;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        popup.dismissNotifReceipt();
        popup.sendReceipt(context, notif, 1, view);
    }
}
