/*
 * Dialog key listener that consumes the first Search key press; repeated events and all other keys
 * return false and pass through.
 */
package com.brimenex.sdkWxmin.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {
    final CircleProgressDialog dialog;
    SearchKeyListener(CircleProgressDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_SEARCH && event.getRepeatCount()==0){
            return true;
        }
        return false;
    }
}
