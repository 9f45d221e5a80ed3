/*
 * Handles the reply to a profile-field edit from EditUserDetail. It branches first on the
 * StatusBean status and then on activity.type, which selects the edited field. The submitted value
 * is captured at construction, so on success the local copy is updated with exactly what was sent.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ModifyUserDetailHandler extends QGHttpHandler<StatusBean> {

    final EditUserDetail activity;
    /**
     * The value sent to the server, which is passed to updateLocalContact on success for types 2,
     * 3, 7, 8 and 9.
     */
    final String newValue;

    ModifyUserDetailHandler(EditUserDetail activity, Context context, boolean isdialog, String newValue) {
        super(context, isdialog);
        this.activity = activity;

        this.newValue = newValue;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        if (response != null) {
            AppLog.logInfoTagged(activity.TAG, "status::" + response.status);

            switch (response.status) {
                case 1:
                    // A type not listed here, such as 4, gets no toast, and the screen stays open
                    // even though the server reported success.
                    switch (activity.type) {
                        // type 1 is the user name edit
                        case 1:
                            // Type 1 closes the screen without touching local contact data or
                            // broadcasting, unlike the other handled types.
                            ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.str_modify_username));
                            activity.finish();
                            break;
                        case 2:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                            ToastUtil.showToast(activity.getApplicationContext(), "修改成功");
                            activity.updateLocalContact(activity.type, newValue);
                            activity.broadcastUserInfo();
                            activity.finish();

                            break;
                    }

                    break;
                case -200:
                    AppLog.logWarnTagged(activity.TAG, "参数不全");
                    ToastUtil.showToast(activity.getApplicationContext(), "修改失败");
                    break;
                case -100:
                    ToastUtil.showToast(activity.getApplicationContext(), "被踢了");
                    break;
                case -2:
                    // For type 1, status -2 shows the server's own message, or a generic failure
                    // toast when that message is empty; for every other type -2 shows nothing.
                    if (activity.type == 1) {
                        if (!StringUtil.isEmpty(response.message)) {
                            ToastUtil.showToast(activity.getApplicationContext(), response.message);
                        } else {
                            ToastUtil.showToast(activity.getApplicationContext(), "修改失败");

                        }

                    }
                    break;
                case -1:
                    ToastUtil.showToast(activity.getApplicationContext(), "修改失败");

                    break;
                default:
                    break;

            }
        }
    }


    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
