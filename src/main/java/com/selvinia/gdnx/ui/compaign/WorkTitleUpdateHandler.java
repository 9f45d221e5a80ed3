/*
 * Handles the reply to renaming a work. On status 1 it hides the keyboard, confirms with a toast,
 * returns RESULT_OK with the new title under the extra key "title" and closes the screen. On any
 * other status, or a null reply, it shows the server message or a default failure text. Network
 * failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.CompainWorkDetailResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class WorkTitleUpdateHandler extends QGHttpHandler<CompainWorkDetailResult> {

    final CompaignUpdateWorkTitleActivity activity;

    final String title;

    WorkTitleUpdateHandler(CompaignUpdateWorkTitleActivity activity, Context context, String title) {
        super(context);
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onGetDataSuccess(CompainWorkDetailResult t) {
        if (t != null && t.status == 1) {
            activity.hideSoftInput();
            ToastUtil.show(activity.getApplicationContext(), "修改成功");
            // The title returned is the one given to the constructor, not a value read from the
            // reply.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("title", title));
            activity.finish();
        } else {
            if (t != null && !StringUtil.isEmpty(t.message)) {
                ToastUtil.show(activity.getApplicationContext(), t.message);
            } else {
                ToastUtil.show(activity.getApplicationContext(), "修改失败");
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
