/*
 * First step of the avatar upload. It receives the token response for PersonInfo.uploadAvatar and,
 * when status is 1, passes the token and the kept file path to PersonInfo.uploadAvatarFile. Any
 * other status shows a failure toast, and network failure or timeout each show their own toast.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class AvatarUploadTokenHandler extends QGHttpHandler<TokenBean> {

    final PersonInfo activity;
    final String path;

    AvatarUploadTokenHandler(PersonInfo activity, Context context, boolean isdialog,
            String path) {
        super(context, isdialog);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), R.string.str_network_failed);
    }

    @Override
    public void onGetDataSuccess(TokenBean data) {
        // A null body is dropped silently, with no toast.
        if (data == null) {
            return;
        }
        if (data.status != 1) {
            ToastUtil.showToast(activity.getApplicationContext(),
                    "修改失败");
        } else {
            activity.uploadAvatarFile(data.token, path);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
