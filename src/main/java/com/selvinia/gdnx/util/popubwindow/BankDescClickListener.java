package com.selvinia.gdnx.util.popubwindow;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.pay.bankopen.BankAgreementWebActivity;

/**
 * "Account description" in the bank menu: opens the bank's agreement page, then closes the popup.
 */
class BankDescClickListener implements View.OnClickListener {
    final PopupHelper popup;

    BankDescClickListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.context != null) {
            popup.context.startActivity(new Intent(popup.context, BankAgreementWebActivity.class));
        }
        popup.dismissPopup();
    }
}
