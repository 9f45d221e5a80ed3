/*
 * Background thread that stamps each SmsBean with the current time and saves it through
 * XwgService.saveSms; the ones whose save returned false go to SmsSubject in one batch, together
 * with the service.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.ui.observer.SmsSubject;
import com.selvinia.gdnx.util.AppLog;

import java.util.ArrayList;
import java.util.List;

class SmsSaveThread extends Thread {
    final SmsListHandler owner;
   final  SmsListRecBean bean;
    SmsSaveThread(SmsListHandler owner, SmsListRecBean bean) {
        super();
        this.owner = owner;
        this.bean = bean;
    }

    public void run() {

        List<SmsBean> list = bean.list;
        // The handler starts this thread from total alone, so a null or empty list still has to be
        // checked here.
        if (list == null || list.size() <= 0) {
            return;
        }

        ArrayList<SmsBean> newlist = new ArrayList<SmsBean>();
        for (int i = 0; i < list.size(); i++) {
            SmsBean sms = list.get(i);
            sms.setReceivetime(System.currentTimeMillis());
            boolean result = owner.service.saveSms(sms);
            if (!result) {

                newlist.add(sms);
                AppLog.logWarnTagged(XwgService.TAG, "长连接 短信 新的数据 smsbean : id-  " + sms.getSmsid() + " title - "
                        + sms.getContent());
            }
        }
        // No notification goes out when every save returned true.
        if (newlist.size() > 0) {
            AppLog.logWarnTagged("长连接", "短信 长连接获取了 " + newlist.size() + " 条");
            SmsSubject.getInstance().notifySmsListLoaded(owner.service, newlist);
        }
    }
}
