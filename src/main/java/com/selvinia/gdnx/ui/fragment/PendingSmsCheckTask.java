/*
 * Checks whether messages are still waiting to be received and, if so, posts code 8888 so the
 * handler requests them. Otherwise it clears the stored pending data.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.bean.SMSNeedSaveData;

class PendingSmsCheckTask implements Runnable {

    final MessageFragment fragment;

    PendingSmsCheckTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        boolean flag = SMSNeedSaveData.getInstance().checkNeedReceiveSmsid();

        if (flag) {

            fragment.handler.sendEmptyMessage(8888);
        } else {
            SMSNeedSaveData.getInstance().clear();
        }
    }
}
