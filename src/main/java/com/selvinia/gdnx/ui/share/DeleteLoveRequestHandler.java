/*
 * Handles the server reply to a delete request for ShareLoveDelete. Status 1 or -1 removes the
 * item locally, sets RESULT_OK with KEY_TYPE 1 so the caller can tell a delete took place, and
 * closes the activity. Other statuses show the server's message or a default failure text, and
 * they also close. Timeout and network failure only show a toast and leave the activity open.
 */
package com.selvinia.gdnx.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class DeleteLoveRequestHandler extends QGHttpHandler<StatusBean> {

    DeleteLoveRequestHandler(ShareLoveDelete shareLoveDelete, Context context, boolean isDialog) {
        super(context, isDialog);
        this.outer = shareLoveDelete;
    }

    final ShareLoveDelete outer;

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(outer.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(outer.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // status -1 is treated as a successful delete as well
        if (data.status == 1 || data.status == -1) {
            // Unlike the network toasts, these result toasts use the activity itself as their
            // context.
            ToastUtil.show(outer, "删除成功");
            outer.deleteLocal();
            outer.setResult(Activity.RESULT_OK, new Intent().putExtra(ShareLoveDelete.KEY_TYPE, 1));
        } else {
            // An empty message falls back to the generic delete-failed text.
            if (!StringUtil.isEmpty(data.message)) {
                ToastUtil.show(outer, data.message);
            } else {
                ToastUtil.show(outer, "删除失败");
            }
        }
        outer.closeActivity();
    }
}
