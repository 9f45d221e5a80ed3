/*
 * Saves each notification from a status-1 response through the service's saveNotif on its own
 * thread, together with a flag that allows a broadcast. A live fetch allows a broadcast for every
 * item. A sync fetch allows it only for the last item, because the flag starts false and is never
 * reset after the last index sets it. Example: with syncFlag set and three notifications, the
 * flags passed are false, false, true.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.NotifRecBean;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.util.AppLog;

import java.util.List;

/**
 * 逐条处理收到的通知，最后一条时允许发送广播
 */
class NotifDispatchThread extends Thread {
    final NotifRecHandler owner;
    final NotifRecBean recBean;

    NotifDispatchThread(NotifRecHandler owner, NotifRecBean recBean) {
        this.owner = owner;
        this.recBean = recBean;
    }

    @Override
    public void run() {
        if (recBean.getStatus() == 1) {
            boolean canSendBroad = true;
            if (owner.syncFlag) {
                canSendBroad = false;
            }
            List<NotifBean> list = recBean.getNotification();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    NotifBean notifBean = list.get(i);
                    AppLog.logInfoTagged("XwgService", notifBean.toString());
                    if (i == list.size() - 1) {
                        canSendBroad = true;
                    }
                    owner.service.saveNotif(notifBean, canSendBroad);

                }
            }
        }
    }
}
