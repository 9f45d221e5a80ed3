/*
 * Runs in the background to read the groups into fragment.groups and check whether groups have
 * been synced. It then posts code 10000 so the handler shows them.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

class ContactGroupLoadThread extends Thread {

    final ContactFragment fragment;

    ContactGroupLoadThread(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.groups = AppUtil.getType1390Groups();
            boolean isGetAllGroup = AppUtil.hasGroupsSynced(fragment.getContext());
            // This branch runs only while isForeground is false. Once the handler sets it for a
            // group fetch, only the final 10000 below is posted.
            if (!XwgcApplication.getInstance().isForeground) {
                if (isGetAllGroup) {
                    fragment.handler.sendEmptyMessage(10000);
                } else {
                    if (fragment.groups == null || (fragment.groups != null && fragment.groups.size() == 0)) {
                        // When nothing is synced and no groups are found, a group fetch is
                        // scheduled after pendingCount times 500 ms. For example, a pendingCount
                        // of 3 gives 1500 ms, and 0 gives no delay.
                        fragment.handler.sendEmptyMessageDelayed(10012,
                                fragment.pendingCount * 500);
                    }

                }
            }
            // This is posted on every pass that does not throw. In the background-and-synced case,
            // 10000 is therefore sent twice.
            fragment.handler.sendEmptyMessage(10000);
        } catch (Exception ignored) {
        }
    }
}
