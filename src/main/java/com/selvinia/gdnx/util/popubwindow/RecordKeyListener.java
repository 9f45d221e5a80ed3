package com.selvinia.gdnx.util.popubwindow;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the recording popup closes it (and stops its timer); other keys pass through.
 */
class RecordKeyListener implements View.OnKeyListener {
    final RecordPopview popview;

    RecordKeyListener(RecordPopview popview) {
        this.popview = popview;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popview.dismiss();
            return true;
        }
        return false;
    }
}
