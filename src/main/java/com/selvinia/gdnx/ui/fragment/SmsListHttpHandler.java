/*
 * Turns the short-message list response into handler messages for ShortMessageFragment: timeout
 * and failure post codes 1 and 2, and a status-1 response with rows posts code 0 carrying the rows
 * not flagged by saveSms. The firstPage flag given at construction travels in the message bundle
 * under firstpagefirstfragment, which SmsHandler reads to decide on scheduleRefresh.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.SmsListRecBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

class SmsListHttpHandler extends QGHttpHandler<SmsListRecBean> {
    private final ShortMessageFragment fragment;
    private final boolean firstPage;

    SmsListHttpHandler(ShortMessageFragment fragment, Context context, boolean isDialog, boolean firstPage) {
        super(context, isDialog);
        this.fragment = fragment;
        this.firstPage = firstPage;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(SmsListRecBean data) {
        if (data != null && data.status == 1) {
            // Cleared on any status-1 response, even one with an empty list.
            fragment.countIsZero = false;
            List<SmsBean> list = data.list;
            if (list != null && list.size() > 0) {
                List<SmsBean> newlist = new ArrayList<>();
                for (int i = 0; i < data.list.size(); i++) {
                    SmsBean sms = data.list.get(i);
                    // receivetime is set to the local clock at arrival, before saving.
                    sms.setReceivetime(System.currentTimeMillis());
                    boolean b = fragment.saveSms(sms, false);
                    // A row flagged by saveSms is left out of the posted list and clears
                    // firstLoad.
                    if (b) {
                        fragment.firstLoad = false;
                        continue;
                    }
                    newlist.add(sms);
                }
                // removeDuplicates runs after the saves, so rows it drops have already gone
                // through saveSms.
                newlist = fragment.removeDuplicates(newlist);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = newlist;
                Bundle bundle = new Bundle();
                bundle.putBoolean("firstpagefirstfragment", firstPage);
                msg.setData(bundle);
                fragment.handler.sendMessage(msg);
                return;
            }
        }
        // An empty or failed response shows "no data" only when currentPage is 1. Later pages
        // leave the current list untouched.
        if (fragment.currentPage == 1) {
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
