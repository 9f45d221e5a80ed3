/*
 * Turns the honor-detail reply into HonorDetail state and mHandler messages: a timeout sends 1 and
 * a network failure sends 2. On status 1 it takes the returned receivers and stores them back on
 * the item as JSON. It then resolves the item's drawable id, keeps the local hid and replaces
 * honorDetail.honor. Finally it updates the local row by hid and passes the honor to HonorSubject.
 * Status -1 deletes the local record and notifies observers. Other statuses toast the server
 * message. Both of these paths then send 3.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;

import com.selvinia.gdnx.bean.HonorInfoReceiver;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class HonorDetailHttpHandler extends QGHttpHandler<HonorInfoReceiver> {
    final HonorDetail honorDetail;

    HonorDetailHttpHandler(HonorDetail honorDetail, Context context) {
        super(context);
        this.honorDetail = honorDetail;
    }

    @Override
    public void onNetWorkTimeOut() {
        honorDetail.mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        honorDetail.mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(HonorInfoReceiver data) {
        if (data.status == 1) {
            // A success reply without an item returns without sending any message, so the screen
            // stays as it was.
            if (data.item == null) {
                return;
            }
            honorDetail.receivers = data.item.getData();
            data.item.setHonorReceivers(new com.google.gson.Gson()
                    .toJson(honorDetail.receivers));
            try {
                // A failed drawable lookup is only logged; the rest of the update still runs.
                int resId = AppUtil.getDrawableId(honorDetail, data.item.getImg()
                        + "");
                data.item.setResId(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The hid is copied from the old local honor before the swap, because updateAll below
            // matches the database row by that hid.
            data.item.setHid(honorDetail.honor.getHid());
            honorDetail.honor = data.item;
            data.item.updateAll("hid=?", honorDetail.honor.getHid());
            HonorSubject.getInstance().saveHonor(honorDetail.honor);
            return;
        }
        if (data.status == -1) {
            honorDetail.honor.delete();
            HonorSubject.getInstance().deleteHonor(honorDetail.honor.getHid());
        } else {
            if (!StringUtil.isEmpty(data.message)) {
                ToastUtil.show(honorDetail.getApplicationContext(), data.message);
            }
        }
        honorDetail.mHandler.sendEmptyMessage(3);
    }
}
