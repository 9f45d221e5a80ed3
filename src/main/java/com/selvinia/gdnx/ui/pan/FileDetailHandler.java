/*
 * Applies the refreshed details of one pan file to the detail activity. On status 1 with an item,
 * the item replaces the activity's fileBean, is drawn and is saved through the pan subject. On
 * status -1 the local record is deleted and observers are told. Any other reply only shows its
 * message, and network errors show a toast.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.PanItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class FileDetailHandler extends QGHttpHandler<PanItemBean> {

    final PanFileDetailActivity activity;

    FileDetailHandler(PanFileDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(PanItemBean result) {
        if (result != null && result.item != null && result.status == 1) {
            // The server id is copied into pan_id, the field this class later reads when it calls
            // deletePan, before the bean is handed to the activity and saved.
            result.item.setPan_id(result.item._id);
            activity.fileBean = result.item;
            activity.bindFileInfo();
            PanSubject.getInstance().savePan(activity.fileBean);
        } else if (result != null) {
            if (result.status == -1) {
                // Dereferences the activity's current fileBean, so it must already be set when a
                // -1 reply arrives; a null result does nothing at all.
                activity.fileBean.delete();
                PanSubject.getInstance().deletePan(activity.fileBean.getPan_id());
            } else if (!StringUtil.isEmpty(result.message)) {
                ToastUtil.show(activity.getApplicationContext(), result.message);
            }
        }
    }
}
