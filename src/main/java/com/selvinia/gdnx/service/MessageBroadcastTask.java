package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.MessageRecBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.List;

/**
 * 逐条处理收到的消息，最后一条时允许发送广播
 */
class MessageBroadcastTask implements Runnable {

    MessageBroadcastTask(MessageRecHandler owner, MessageRecBean recBean) {
        this.owner = owner;
        this.recBean = recBean;
    }

    final MessageRecHandler owner;
    final MessageRecBean recBean;

    /**
     * Runs on a thread of its own started by MessageRecHandler, so message handling stays off the
     * handler's thread.
     */
    @Override
    public void run() {
        AppLog.logWarn("消息条数::" + recBean.getNum());
        // With syncFlag set, only the last message is handled with canSendBroad true; otherwise
        // every message may broadcast.
        boolean canSendBroad = true;
        if (owner.syncFlag) {
            canSendBroad = false;
        }
        List<MessageInfo> list = recBean.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MessageInfo messageInfo = list.get(i);
                if (messageInfo != null) {
                    // Converted in place by multiplying by 1000, e.g. 1600000000 becomes
                    // 1600000000000.
                    long msgTime = messageInfo.getSendtime() * 1000L;
                    messageInfo.setSendtime(msgTime);
                }
                AppLog.logInfoTagged("XwgService", messageInfo.toString());
                if (i == list.size() - 1) {
                    canSendBroad = true;
                }
                XwgService service = owner.service;
                ChatMessageUtil.handleIncomingMessage(service, messageInfo,
                        canSendBroad, service.handler);
                // The unread badge is recounted after every message, but only while the app is in
                // the background.
                if (!ToastUtil.isAppForeground(owner.service.getApplicationContext())) {
                    int count = ChatMessageUtil.getAllUnreadCount(owner.service.getApplicationContext());
                    AppUtil.setCountBadge(owner.service.getApplicationContext(), count);
                }
            }
        }
    }

}
