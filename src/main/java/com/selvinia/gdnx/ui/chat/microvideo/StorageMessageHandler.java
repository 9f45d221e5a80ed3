/*
 * Handler that answers message code 100020 with a confirm prompt over the player's parent view,
 * using the str_external_storage_set text. It ignores every other code.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppUtil;

class StorageMessageHandler extends Handler {
    final SimpleVideoPlayer player;

    StorageMessageHandler(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // external storage is not available
        if (message.what == 100020) {
            AppUtil.showConfirm(player, player.parentView, player.getString(R.string.str_external_storage_set));
        }
    }
}
