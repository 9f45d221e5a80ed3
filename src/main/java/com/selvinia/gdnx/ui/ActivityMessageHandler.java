/*
 * Turns message codes sent to the activity's baseHandler into UI actions on that BaseActivity.
 * Login results close the login view and show a toast. Group and contact messages carry a Mygroup
 * or ContactHolder in obj and start a save or a network fetch. The remaining codes show dialogs in
 * layout_center. The handler reads and writes activity fields directly, and delayMillis is also
 * changed by GroupDetailTask. Because of that, the order in which messages arrive affects the
 * retry and fetch delays.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class ActivityMessageHandler extends WeakRefHandler {

    /**
     * Activity whose fields (yOffset, delayMillis, bt_login, btnSaveAndLogin, layout_center) and
     * methods the cases read or call.
     */
    final BaseActivity activity;

    ActivityMessageHandler(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 100001 to 100004, 100006 and 100007 each close the login view and toast fixed text
        // at activity.yOffset.
        switch (msg.what) {
            case 100001:
                activity.dismissLoginView();
                ToastUtil.showToast(activity.getApplicationContext(), "登录失败",
                        activity.yOffset);
                break;
            case 100002:
                activity.dismissLoginView();
                ToastUtil.showToast(
                        activity.getApplicationContext(),
                        "\u5E10\u53F7\u6216\u5BC6\u7801\u4E0D\u6B63\u786E",
                        activity.yOffset);
                break;
            case 100003:
                activity.dismissLoginView();
                ToastUtil.showToast(activity.getApplicationContext(), "无此帐号", activity.yOffset);
                break;
            case 100004:
                activity.dismissLoginView();
                ToastUtil.showToast(activity.getApplicationContext(), "无登录权限",
                        activity.yOffset);
                break;
            case 100005:
                activity.dismissLoginView();
                // Each login button is disabled only if that field is non-null, so an activity
                // without one does not fail here.
                if (activity.bt_login != null) {
                    activity.bt_login.setEnabled(false);
                }
                if (activity.btnSaveAndLogin != null) {
                    activity.btnSaveAndLogin.setEnabled(false);
                }
                break;
            case 100006:
                activity.dismissLoginView();
                ToastUtil.showToast(activity.getApplicationContext(),
                        "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E",
                        activity.yOffset);
                break;
            case 100007:
                activity.dismissLoginView();
                ToastUtil.showToast(activity.getApplicationContext(),
                        "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\uFF0C\u8BF7\u91CD\u8BD5",
                        activity.yOffset);
                break;
            case 100008:
                // delayMillis is shared with GroupDetailTask, which also adds 200 per request.
                // From 400 it becomes 600 here, and the next LoginRunnable fires 600 ms later, so
                // each retry waits 200 ms longer than the previous one.
                activity.delayMillis += 200;
                postDelayed(new LoginRunnable(this), activity.delayMillis);
                break;
            case 100009:
                PopupHelper.getInstance().dismissPopup();
                break;
            case 100010: {// 自动获取群组联系人
                // obj must be a Mygroup or null, and null is ignored.
                Mygroup group = (Mygroup) msg.obj;
                if (group != null) {
                    AppUtil.sendGroupMembers(activity.getApplicationContext(),
                            group, false);
                }
            }
            break;
            case 100011: {// 获取群组信息
                ContactHolder holder = (ContactHolder) msg.obj;
                // These messages come from GroupListHandler, one per page of group ids. A page
                // with a zero count or empty id text is dropped before getGroupDetail.
                if (holder != null && holder.contactNumber > 0
                        && !StringUtil.isEmpty(holder.strCcids)) {
                    activity.getGroupDetail(holder.contactNumber
                            , holder.strCcids);
                }
            }
            break;

            case 100013: {// 获取群组联系人
                ContactHolder holder = (ContactHolder) msg.obj;
                // Posted by ContactListHandler with the received ccids plus the user's own. The
                // final null argument is passed to AppUtil.sendMembers as is.
                if (holder != null && holder.contactNumber > 0
                        && !StringUtil.isEmpty(holder.strCcids)) {
                    AppUtil.sendMembers(activity.getApplicationContext(),
                            holder.contactNumber, holder.strCcids, null);
                }
            }
            break;

            case 100012: {
                Mygroup group = (Mygroup) msg.obj;
                if (group != null) {
                    ChatMessageUtil.saveGroup(group);// 群组入库
                }
            }
            break;

            case 100014:
                // Codes 100014, 100015, 100018 and 100019 expect a String in obj and show it in
                // layout_center, each through a different AppUtil dialog.
                String str_msg = (String) msg.obj;
                AppUtil.showAlert(activity, activity.layout_center, str_msg);
                break;

            case 100015:
                String strMsg = (String) msg.obj;
                AppUtil.showTipPrimary(activity, activity.layout_center, strMsg);
                break;

            case 100016:
                AppUtil.showAlert(activity, activity.layout_center, "您没有使用此功能的权限！");
                break;

            case 100017:
                AppUtil.showAlert(activity, activity.layout_center, "您所在的学校未开通此功能");
                break;

            case 100018:
                String str_content = (String) msg.obj;
                AppUtil.showTipTertiary(activity, activity.layout_center, str_content);
                break;

            case 100019:
                String str_result = (String) msg.obj;
                AppUtil.showTipSecondary(activity, activity.layout_center, str_result);
                break;

            case 100020:
                // Codes 100020 to 100023 each show a confirm dialog whose text comes from a string
                // resource.
                AppUtil.showConfirm(activity, activity.layout_center, activity.getString(R.string.str_external_storage_set));
                break;

            case 100021:
                AppUtil.showConfirm(activity, activity.layout_center, activity.getString(R.string.str_record_audio_set));
                break;

            case 100022:
                AppUtil.showConfirm(activity, activity.layout_center, activity.getString(R.string.str_camera_set));
                break;

            case 100023:
                AppUtil.showConfirm(activity, activity.layout_center, activity.getString(R.string.str_location_set));
                break;

            default:
                // Any code not listed only dismisses the activity's progress dialog.
                activity.dismissProgressDialog();
                break;
        }
    }
}
