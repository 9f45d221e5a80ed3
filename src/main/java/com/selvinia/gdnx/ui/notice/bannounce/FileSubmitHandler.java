/*
 * HTTP result handler for a file submission from the announcement detail screen. A status of 1
 * adds this device's ccid to the announcement's JSON receipts list, marks it receipted, saves it
 * by announcement id, notifies observers and closes the screen; any other status re-enables the
 * submit control and shows a message. Network failure and timeout dismiss the popup and send codes
 * 100006 and 100007 to the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class FileSubmitHandler extends QGHttpHandler<StatusBean> {
    final BannounceDetailActivityNew activity;

    FileSubmitHandler(BannounceDetailActivityNew bannounceDetailActivityNew, Context context, boolean isDialog) {
        super(context, isDialog);
        activity = bannounceDetailActivityNew;
    }

    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        activity.mHandler.sendEmptyMessage(100006);
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        if (statusBean != null) {
            if (statusBean.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "提交文件成功");
                // Receipts are stored as a JSON array of ccid strings; a null receipts string
                // makes Gson return null, so an empty list is started instead.
                List<String> list = new Gson().fromJson(activity.bannounce.getReceipts(), new FileReceiptListType(this).getType());
                if (list == null) {
                    list = new ArrayList();
                }
                // The current device's ccid from AppUtil is appended, then the list is serialised
                // back into the announcement.
                list.add(AppUtil.getCcid(activity.getApplicationContext()));
                activity.bannounce.setReceipts(new Gson().toJson(list));
                activity.bannounce.setReceipted(1);
                // The update matches rows by bannounce_id, so every stored row with that id
                // receives the new receipts and flag.
                activity.bannounce.updateAll("bannounce_id=?", activity.bannounce.getBannounce_id());
                AnnounceNotifier.getInstance().updateAnnounce(activity.bannounce);
                activity.finish();
            } else {
                // Re-enabled only on a non-success status so the user can submit again; on success
                // the screen closes instead.
                activity.right_mark.setEnabled(true);
                if (!StringUtil.isEmpty(statusBean.message)) {
                    ToastUtil.show(activity.getApplicationContext(), statusBean.message);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "提交文件失败");
                }
            }
            // Runs after either status; a null body skips it together with every toast.
            PopupHelper.getInstance().runDelayed(200);
        }
    }

    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
