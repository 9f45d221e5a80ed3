/*
 * Background check that, per user ccid, either asks for external storage write permission or
 * caches chat and messages right away. A timestamp kept in preferences under a key ending in the
 * ccid decides whether the check runs at all.
 */
package com.selvinia.gdnx.ui;

import android.Manifest;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

class MediaStoragePermissionThread extends Thread {
    final MainActivity activity;

    MediaStoragePermissionThread(final MainActivity base){
        super();
        activity = base;
    }

    @Override
    public void run() {
        super.run();
        try {
            final String ccid = AppUtil.getCcid(activity.getApplicationContext());
            long last_save_time = SharePrefrenceUtil.getInstance(activity).getLong("msg_save_sd_card_time_" + ccid);
            long current_time = System.currentTimeMillis();

            // A stored 0 means no earlier run; otherwise the difference is taken in milliseconds,
            // e.g. stored 1000 and now 1002 gives 2, which skips everything below.
            if (last_save_time == 0 || current_time - last_save_time >= 3L) {
                // The time is saved before the permission check, so the interval restarts even
                // when the permission request is then refused.
                SharePrefrenceUtil.getInstance(activity).putLong("msg_save_sd_card_time_" + ccid, current_time);

                if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                } else {
                    AppUtil.cacheChatAndMessages(activity);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the thread ends; nothing is retried.
            e.printStackTrace();
        }
    }
}
