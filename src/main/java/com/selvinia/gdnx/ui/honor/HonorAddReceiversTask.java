/*
 * Rebuilds HonorAdd's receiver state from the honor it holds. It parses the honor's stored
 * receiver JSON. For each receiver it records the ccid in selectedCcids and receiverCache, copies
 * the honor's oid into gidCache, and appends named receivers to a 、-joined string. It ends by
 * sending message 4 to mHandler, so HonorAddHandler shows the names on the main thread even when
 * nothing was parsed.
 */
package com.selvinia.gdnx.ui.honor;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.HonorReceiver;

import java.util.ArrayList;
import java.util.List;

class HonorAddReceiversTask implements Runnable {
    final HonorAdd honorAdd;

    HonorAddReceiversTask(HonorAdd honorAdd) {
        this.honorAdd = honorAdd;
    }

    @Override
    public void run() {
        List<HonorReceiver> receivers = honorAdd.parseReceivers(honorAdd.honor.getHonorReceivers(),
                null);
        if (receivers != null && receivers.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < receivers.size(); i++) {
                HonorReceiver receiver = receivers.get(i);
                if (receiver != null && !TextUtils.isEmpty(receiver.getRealname())) {
                    sb.append(receiver.getRealname() + "、");
                }
                if (honorAdd.selectedCcids == null) {
                    honorAdd.selectedCcids = new ArrayList<>();
                }
                honorAdd.selectedCcids.add(receiver.getCcid());
                honorAdd.receiverCache.put(receiver.getCcid(), receiver);
                honorAdd.gidCache = honorAdd.honor.getOid();
            }
            String temp = sb.toString();
            // Example: receivers A and B build "A、B、", and the trailing separator is cut to give
            // "A、B". With no named receivers the builder is empty, and honorReceiversJson keeps
            // its previous value.
            if (temp.length() > 1) {
                honorAdd.honorReceiversJson = sb.toString().substring(0,
                        sb.toString().length() - 1);
            }
        }
        honorAdd.mHandler.sendEmptyMessage(4);
    }
}
