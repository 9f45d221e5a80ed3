package com.selvinia.gdnx.ui.vote;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the download's loading dialog asks whether to leave the detail screen.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PxWorkDetail detail;

    DialogKeyListener(PxWorkDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            detail.showExitDownloadDialog();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
