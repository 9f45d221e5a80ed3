/*
 * Click listener that empties the editor's content input field whenever its view is tapped.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener{
    final SmsEdit owner;
    
    ClearInputClickListener(SmsEdit smsEdit) {
        owner = smsEdit;
    }

    @Override
    public void onClick(View v) {
        owner.contentInput.setText("");
    }
    
}
