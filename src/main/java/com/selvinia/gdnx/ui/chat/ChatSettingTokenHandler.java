/*
 * Handles the reply to the token request made before a chat setting is saved. A reply with status
 * 1 passes the token and the pending setting value to the activity's uploadFile. Any other status
 * shows a failure toast.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ChatSettingTokenHandler extends QGHttpHandler<TokenBean> {
    final ChatMessageSettingActivity activity;
    final String settingValue;

    ChatSettingTokenHandler(ChatMessageSettingActivity activity, Context context, String settingValue) {
        super(context);
        this.activity = activity;
        this.settingValue = settingValue;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity, R.string.str_network_failed);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(TokenBean t) {
            // A null reply is dropped with no toast, so the user gets no feedback.
            if (t != null) {
                if (t.status == 1) {
                    activity.uploadFile(t.token, settingValue);
                } else {
                    ToastUtil.showToast(activity, "修改失败");
                }
            }
    }
}
