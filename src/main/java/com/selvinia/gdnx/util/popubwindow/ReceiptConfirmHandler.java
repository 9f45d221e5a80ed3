/*
 * Handles the server reply to a notification receipt request. Every outcome closes the popup and
 * shows a toast. On success the receipt flag is saved for that notification and observers are
 * told. Status 1 and -2 both count as success; any other status shows a failure message.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.ContentValues;
import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class ReceiptConfirmHandler extends QGHttpHandler<StatusBean> {
    final PopupHelper popup;
    final Context context;
    final NotifBean notif;

    /**
     * mContext and isShow go to the base handler; context is used for toasts and string lookups.
     */
    ReceiptConfirmHandler(PopupHelper popup, Context mContext, boolean isShow, Context context, NotifBean notif) {
        super(mContext, isShow);
        this.popup = popup;
        this.context = context;
        this.notif = notif;
    }

    @Override
    public void onNetWorkFailure() {
        popup.dismissPopup();
        ToastUtil.showToast(context, context.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        popup.dismissPopup();
        switch (bean.status) {
            case 1:
            case -2:// also treated as a confirmed receipt
                ToastUtil.showToast(context, "回执成功");
                ContentValues values = new ContentValues();
                values.put("receipt", 1);
                // Every row with the notification's nid gets receipt 1, and the in-memory bean is
                // set to match before observers are notified.
                LitePal.updateAll(NotifBean.class, values, "nid=?", notif.getNid());
                notif.setReceipt(1);
                NotifNotifier.getInstance().notifyNotifAdded(notif);
                break;
            default:
                popup.dismissPopup();
                ToastUtil.showToast(context, "回执失败");
                break;
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        popup.dismissPopup();
        ToastUtil.showToast(context, "网络连接超时，请重试");
    }

}
