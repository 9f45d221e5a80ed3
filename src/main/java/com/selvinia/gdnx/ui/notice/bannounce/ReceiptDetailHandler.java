/*
 * Receives the receipt detail list for BannounceReceiptDetail. With status 1 it stores the list in
 * receiptList and posts message 0 to the screen's handler. Other statuses show the server message
 * as a toast, and network failure or timeout show a toast too. A null model is ignored.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ReceiptDetailHandler extends QGHttpHandler<NotifRecDetailRecBean> {

    final BannounceReceiptDetail receiptDetail;

    ReceiptDetailHandler(BannounceReceiptDetail receiptDetail, Context context, boolean isdialog) {
        super(context, isdialog);
        this.receiptDetail = receiptDetail;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(receiptDetail.getApplicationContext(),
                receiptDetail.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(NotifRecDetailRecBean model) {
        if (model != null) {
            if (model.status == 1) {
                // receiptList is set before message 0 is sent, so the handler sees the new list
                // when the message runs.
                receiptDetail.receiptList = model.list;
                receiptDetail.handler.sendEmptyMessage(0);
            } else {
                ToastUtil.show(receiptDetail.getApplicationContext(),
                        model.message);
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(receiptDetail.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
