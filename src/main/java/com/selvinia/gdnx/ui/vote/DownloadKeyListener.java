/*
 * Key listener for the download's loading dialog that hands the back key to
 * PxWorkAdapter.confirmCancelDownload.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the download's loading dialog asks whether to abandon the download.
 */
class DownloadKeyListener implements DialogInterface.OnKeyListener {
    final PxWorkAdapter adapter;

    DownloadKeyListener(PxWorkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on key release, so one press of back opens the confirmation once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            adapter.confirmCancelDownload();
            return true;
        }
        // The back key-down is consumed as well, so the dialog's default back handling never runs;
        // other keys return false and pass on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
