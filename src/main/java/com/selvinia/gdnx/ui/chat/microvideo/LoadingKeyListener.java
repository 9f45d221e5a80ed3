package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the download's loading dialog asks whether to leave while the file is downloading.
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final SimpleVideoPlayer player;

    LoadingKeyListener(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            player.showExitConfirm();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
