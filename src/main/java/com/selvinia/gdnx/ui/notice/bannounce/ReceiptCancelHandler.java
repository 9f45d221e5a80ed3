/*
 * HTTP result handler for deleting one receipt attachment at a given position on the announcement
 * detail screen. On status 1 it removes that attachment from the list and adapter and leaves edit
 * mode; when no attachments remain, the announcement is marked as not receipted, this device's
 * ccid is removed from its receipts, and the change is saved and broadcast. Network failure and
 * timeout send codes 100006 and 100007 to the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.view.Gravity;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class ReceiptCancelHandler extends QGHttpHandler<StatusBean> {
    final BannounceDetailActivityNew activity;
    final int position;

    ReceiptCancelHandler(BannounceDetailActivityNew bannounceDetailActivityNew, Context context, int position) {
        super(context);
        activity = bannounceDetailActivityNew;
        this.position = position;
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        // A null body or any status other than 1 changes nothing; only a non-empty server message
        // is shown.
        if (statusBean == null || statusBean.status != 1) {
            if (statusBean != null && !StringUtil.isEmpty(statusBean.message)) {
                ToastUtil.show(activity.getApplicationContext(), statusBean.message);
            }
            return;
        }
        // The position is the one captured when the delete was requested, so the list must not
        // have changed in between.
        activity.announceMedias.remove(position);
        activity.localMediaAdapter.updateData(activity.announceMedias, false);
        // Leaving edit mode: the right mark is centred, restyled and relabelled so the attachments
        // can be edited again.
        activity.isEditingAttachments = false;
        activity.right_mark.setGravity(Gravity.CENTER);
        activity.right_mark.setBackgroundResource(R.drawable.shape_stroke);
        activity.changeRightMark(" 修改 ");
        // Only removing the last attachment undoes the receipt; e.g. with 2 attachments, deleting
        // one keeps the announcement receipted.
        if (activity.announceMedias.size() == 0) {
            activity.hasReceipted = false;
            List<String> list = new Gson().fromJson(activity.bannounce.getReceipts(), new CancelReceiptListType(this).getType());
            if (list != null && list.size() > 0) {
                // Removes the first ccid equal to this device's; a null list stays null and is
                // serialised by Gson as JSON null.
                list.remove(AppUtil.getCcid(activity.getApplicationContext()));
            }
            activity.bannounce.receipt = null;
            activity.bannounce.setReceipts(new Gson().toJson(list));
            activity.bannounce.setReceipted(0);
            // Saved by bannounce_id, then observers receive the updated announcement.
            activity.bannounce.updateAll("bannounce_id=?", activity.bannounce.getBannounce_id());
            AnnounceNotifier.getInstance().updateAnnounce(activity.bannounce);
        }
    }

    public void onNetWorkFailure() {
        activity.mHandler.sendEmptyMessage(100006);
    }

    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(100007);
    }
}
