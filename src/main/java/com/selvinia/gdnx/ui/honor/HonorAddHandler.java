/*
 * Main-thread handler for HonorAdd. Message 4 is sent by HonorAddReceiversTask after it parses
 * receivers; on it, the handler shows the joined receiver names in studentsLabel, but only when
 * that string is non-empty.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.util.WeakRefHandler;

class HonorAddHandler extends WeakRefHandler {
    final HonorAdd honorAdd;

    HonorAddHandler(HonorAdd honorAdd, Context ref) {
        super(ref);
        this.honorAdd = honorAdd;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 4) {
            if (!TextUtils.isEmpty(honorAdd.honorReceiversJson)) {
                honorAdd.studentsLabel.setText(honorAdd.honorReceiversJson);
            }
        }
    }
}
