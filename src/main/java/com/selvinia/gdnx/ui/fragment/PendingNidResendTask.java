/*
 * Checks whether notification ids are still waiting to be received. If so, it posts one 7777
 * message per id string so the handler refetches each. Otherwise it clears the stored pending
 * data.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.NTONeedSaveData;

import java.util.HashSet;

class PendingNidResendTask implements Runnable {

    final MessageFragment fragment;

    PendingNidResendTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        boolean flag = NTONeedSaveData.getInstance().checkNeedReceiveNid();

        if (flag) {
            HashSet<String> set = NTONeedSaveData.getInstance().getNotSuccessNidSet();
            // Each set entry becomes its own message with its own Bundle, so three entries cause
            // three fetches. An empty set posts nothing.
            for (String nids : set) {
                Message msg = Message.obtain();
                msg.what = 7777;

                Bundle bundle = new Bundle();
                bundle.putString("renids", nids);
                msg.setData(bundle);

                fragment.handler.sendMessage(msg);
            }
        } else {
            NTONeedSaveData.getInstance().clear();
        }

    }
}
