/*
 * Result callback for HonorAdd's publish request. A timeout or network failure only shows a toast
 * and leaves the screen open. A reply with status 1 shows the success string and closes the
 * activity.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class HonorAddHttpHandler extends QGHttpHandler<StatusBean> {
    final HonorAdd honorAdd;

    HonorAddHttpHandler(HonorAdd honorAdd, Context context, boolean isdialog) {
        super(context, isdialog);
        this.honorAdd = honorAdd;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(honorAdd, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(honorAdd, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(honorAdd, honorAdd.getString(R.string.str_honor_publish_success));
                honorAdd.finish();
            } else {
                // Any status other than 1 keeps the screen open and shows the message text the
                // server sent.
                ToastUtil.show(honorAdd, data.message);
            }
        } else {
            // A null reply counts as a failure and gets a generic retry toast.
            ToastUtil.show(honorAdd, "发布失败，请重试");
        }
    }
}
