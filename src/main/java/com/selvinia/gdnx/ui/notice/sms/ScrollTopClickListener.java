/*
 * Click listener that hides the soft keyboard, then posts a scroll-to-top task to the editor's
 * handler instead of scrolling inside the click.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener{
    final SmsEdit owner;
    ScrollTopClickListener(SmsEdit smsEdit){
        owner=smsEdit;
    }

    @Override
    public void onClick(View v1) {
        owner.hideSoftInput();
        owner.handler.post(new ScrollToTopTask(this));
        
    }
    
}
