/*
 * Opens BankAgreementWebTeacherActivity on top of the given activity when the attached view is
 * clicked. It uses a plain Intent with no extras and asks for no result.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.view.View;

/**
 * @描述 打开开户协议页面
 *
 */

class AgreementClickListener implements View.OnClickListener {
        final OpenBankTeacherActivity activity;

        AgreementClickListener(OpenBankTeacherActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onClick(View view) {
            activity.startActivity(new Intent(activity, BankAgreementWebTeacherActivity.class));
        }
    }
