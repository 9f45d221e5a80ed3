/*
 * Receives the announcement's receipt submissions from the server. Status 1 with rows saves them
 * through the fragment, clears loadOnShow and posts 1004 to show the list. Status 1 with no rows
 * posts 1002 with a no-data text, and any other status posts 1000 with the server message. Network
 * failure and timeout post 1000 and 1001 with loadFailMsg, which turns the tip into a retry
 * button.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.AnnounceReceiptSubmitListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class ReceiptSubmitListHandler extends QGHttpHandler<AnnounceReceiptSubmitListBean> {

    final BannouceNewReceiptFragment fragment;

    ReceiptSubmitListHandler(BannouceNewReceiptFragment fragment, Context context, boolean isdialog) {
        super(context, isdialog);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(AnnounceReceiptSubmitListBean model) {

        String msg = "";
        // msg stays empty when the server sends no message, so the 1000 case then falls back to
        // loadFailMsg.
        if (!TextUtils.isEmpty(model.message)) {
            msg = model.message;
            AppLog.logWarnTagged("getSubmitList url post", "message" + " : " + msg);
        }
        if (model.status == 1) {
            if (model.list != null && model.list.size() > 0) {
                fragment.saveReceiptSubmits(model.list);
                fragment.loadOnShow = false;
                fragment.handler.sendEmptyMessage(1004);
            } else {
                Message.obtain(fragment.handler, 1002, "暂无数据").sendToTarget();
            }
        } else {
            Message.obtain(fragment.handler, 1000, msg).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        Message.obtain(fragment.handler, 1000, fragment.loadFailMsg).sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        Message.obtain(fragment.handler, 1001, fragment.loadFailMsg).sendToTarget();
    }
}
