/*
 * Stores the user's answer to a permission note in the preference day_refused_lasttime: switching
 * on records the current time in milliseconds, while switching off or resetting stores -1.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.ui.action.SwitchCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

class MainPermissionNoteCallback implements SwitchCallback {

    final MainActivity activity;
    /**
     * Preference store supplied by the caller; every write made by this class goes to it under the
     * same key.
     */
    final SharePrefrenceUtil prefUtil;

    MainPermissionNoteCallback( final MainActivity base, final SharePrefrenceUtil pu) {
        activity = base;
        prefUtil = pu;
    }

    @Override
    public void onToggle(boolean isOn) {
        if(isOn){
            prefUtil.putLong("day_refused_lasttime",System.currentTimeMillis());
        }else{
            prefUtil.putLong("day_refused_lasttime",-1L);
        }
    }

    @Override
    public void onReset() {
        // Reset writes -1 just as switching off does, then opens the app's notification settings.
        prefUtil.putLong("day_refused_lasttime",-1L);
        ToastUtil.openNotificationSettings(activity);
    }
}
