package com.selvinia.gdnx.ui.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the download dialog asks whether to leave (showDownloadCancelDialog) instead of closing
 * it; the release of the key opens the question, and Back is always taken as handled.
 */
class KeyDownListener implements DialogInterface.OnKeyListener {
    final WorkListAdapter adapter;

    KeyDownListener(WorkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            adapter.showDownloadCancelDialog();
        }
        return true;
    }
}
