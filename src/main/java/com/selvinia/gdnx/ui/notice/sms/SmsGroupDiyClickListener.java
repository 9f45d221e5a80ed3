/*
 * A click listener that holds a SmsGroupDiy reference, but its onClick ignores every click.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

class SmsGroupDiyClickListener implements View.OnClickListener {
    final SmsGroupDiy owner;

    SmsGroupDiyClickListener(SmsGroupDiy owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
