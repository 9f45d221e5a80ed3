/*
 * Receives the result of a UserInfoCache lookup for ApplicationAllActivity: on success it opens
 * PkKeBiaoActivity with the returned content, and on failure it shows a toast asking the user to
 * retry.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;
import com.selvinia.gdnx.ui.widget.ToastUtil;
import com.selvinia.gdnx.util.UserInfoCache;

class ApplicationPkKeBiaoCallback implements UserInfoCache.ResultCallback {

    final ApplicationAllActivity activity;
    ApplicationPkKeBiaoCallback(ApplicationAllActivity act) {
        activity = act;
    }

    @Override
    public void success(String content) {
        // The school id and notStudent flag are read from the activity at the moment the result
        // arrives.
        PkKeBiaoActivity.activityStart(activity, activity.schoolId, content,activity.notStudent);
    }

    @Override
    public void failed(String message) {
        ToastUtil.getInstance().showDefault(activity, "获取关键参数失败，请重试");
    }
}
