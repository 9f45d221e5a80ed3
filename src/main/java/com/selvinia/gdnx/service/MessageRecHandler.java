/*
 * Receives the result of a message fetch. Status 1 starts a MessageBroadcastTask on a new thread
 * with this handler and the bean. When autoRetry is set, a timeout posts MSG_RETRY_MSG_IDS so that
 * LongConnHandler fetches the same ids again with the same sync flag. Network failures and other
 * statuses do nothing; the ids and flags are kept only to rebuild that retry.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.MessageRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * fetchMessage 请求结果回调
 */
class MessageRecHandler extends QGHttpHandler<MessageRecBean> {
    MessageRecHandler(XwgService service, Context context, boolean isdialog, boolean autoRetry, boolean sync, String msgids) {
        super(context, isdialog);
        this.service = service;
        this.autoRetry = autoRetry;
        this.syncFlag = sync;
        this.msgIds = msgids;
    }

    final XwgService service;
    final boolean autoRetry;
    final boolean syncFlag;
    final String msgIds;

    @Override
    public void onNetWorkFailure() {
    }

    /**
     * Only requests created with autoRetry post a retry; the retry carries the same ids and sync
     * flag as MSG_RETRY_MSG_IDS.
     */
    @Override
    public void onNetWorkTimeOut() {
        if (autoRetry) {//消息接收超时
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_sync", syncFlag);
            bundle.putString("key_retry_msgids", msgIds);
            msg.setData(bundle);
            msg.what = XwgService.MSG_RETRY_MSG_IDS;
            service.handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetDataSuccess(MessageRecBean recBean) {
        if (recBean.status == 1) {//服务器获取消息请求成功
            MessageBroadcastTask broadcastTask = new MessageBroadcastTask(this, recBean);
            // The bean is processed on a new thread. Passing this handler gives the task its
            // package-visible service, syncFlag and msgIds fields.
            new Thread(broadcastTask).start();
        }
    }
}
