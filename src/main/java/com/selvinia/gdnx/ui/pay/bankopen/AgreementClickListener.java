/*
 * Click handler for OpenBankActivity that opens BankAgreementWebActivity. The activity is both the
 * Intent's context and the caller of startActivity.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final OpenBankActivity outerActivity;

    /**
     * 创建一个新的实例 AgreementClickListener.
     */
    AgreementClickListener(OpenBankActivity openBankActivity) {
        this.outerActivity = openBankActivity;
    }

    @Override
    public void onClick(View v) {
        //跳转协议网页
        outerActivity.startActivity(new Intent(outerActivity, BankAgreementWebActivity.class));
    }
}
