/*
 * Click listener that forwards any tap on its view to the owning editor's group chooser.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final SmsEdit owner;
    
    ActionClickListener(SmsEdit smsEdit) {
        owner = smsEdit;
    }

    @Override
    public void onClick(View v) {
        owner.openChooseGroup();
    }

}
