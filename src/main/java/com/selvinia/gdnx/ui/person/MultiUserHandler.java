/*
 * Drives MultiUser's account switching and list loading through messages. Codes 100001 to 100009
 * report switch outcomes, codes 1 to 6 step through loading user info and logging in, and any
 * other code just unlocks the list and closes the popup. The failure, forced-logout, success and
 * default branches re-enable userList, which MultiUserItemClickListener disables when a switch
 * starts. Messages 5 and 6 chain into AddLoginNextTask and postSaveUser and pass activity.handler
 * along so that their results come back here.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class MultiUserHandler extends WeakRefHandler {

    final MultiUser activity;

    MultiUserHandler(MultiUser activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100001:
            case 100006:
            case 100007:
                activity.userList.setEnabled(true);
                PopupHelper.getInstance().dismissPopup();
                activity.showOperationError();
                break;
            case 100002:
                // Clears returnToMain before logging out and showing the tip dialog; codes 100003
                // and 100004 do the same with the phone-changed message.
                activity.returnToMain = false;
                activity.userList.setEnabled(true);
                PopupHelper.getInstance().dismissPopup();
                AppUtil.logout(activity);
                new LoadingDialog(activity).showTipsDialog(
                        activity.getResources().getString(R.string.str_multiuser_passwd_haschanged));
                // 强制退出（密码变更）
                break;

            case 100003:
            case 100004:
                activity.returnToMain = false;
                activity.userList.setEnabled(true);
                PopupHelper.getInstance().dismissPopup();
                AppUtil.logout(activity);
                new LoadingDialog(activity).showTipsDialog(
                        activity.getResources().getString(R.string.str_multiuser_phone_haschanged));
                // 强制退出 (手机号已改变)
                break;
            case 100005:
                AppLog.logWarn("uuid:" + AppUtil.getUuid(activity.getApplicationContext()));
                XwgService.startCometService(activity);
                // currentCcid moves to the new account only here, after a successful switch, so
                // failed attempts leave it unchanged; the adapter is then refreshed with it.
                activity.currentCcid = activity.lastSwitchedContact.getCcid();
                activity.adapter.setData(activity.contacts, activity.currentCcid);
                activity.adapter.notifyDataSetChanged();
                activity.userList.setEnabled(true);
                PopupHelper.getInstance().dismissPopup();
                // 切换成功

                break;
            // 100009 does nothing, leaving the list and the popup as they are.
            case 100009:
                break;
            case 1:
                activity.userList.setEnabled(true);
                // Refreshes the list with a null ccid, so no account is passed as the current one.
                activity.adapter.setData(activity.contacts, null);
                activity.adapter.notifyDataSetChanged();
                break;
            case 2:

                activity.requestUserInfo();
                break;
            case 3:
                // loading is set before the retry dialog is offered; any exception while showing
                // the dialog is caught and ignored, and loading stays true.
                activity.loading = true;
                try {
                    PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.userList, activity,
                            "", "获取失败", "重新获取数据");
                } catch (Exception ex) {

                }
                break;
            case 4:
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.str_network_failed));
                break;
            case 5:
                // These keys match the bundle built by LoginMessageRunnable.
                String mobile = msg.getData().getString("key_cur_mobile");
                String passwd = msg.getData().getString("key_cur_passwd");
                String ccid = msg.getData().getString("ccid");
                activity.AddLoginNextTask(mobile, passwd, ccid, activity.userList, activity.handler);
                break;
            case 6:
                // Expects a serializable Clientuser under key_login_data; if it is missing the
                // value is null, and if it has a different type the cast throws
                // ClassCastException.
                Clientuser data = (Clientuser) msg.getData().getSerializable("key_login_data");
                String passwd_login = msg.getData().getString("key_login_passwd");
                activity.postSaveUser(data, passwd_login, activity.handler);
                break;
            default:
                activity.userList.setEnabled(true);
                PopupHelper.getInstance().dismissPopup();
                break;
        }
    }
}
