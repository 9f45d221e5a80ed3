/*
 * Reads one page of stored messages from LitePal and posts it as code 4 to the fragment's handler,
 * with the firstPage flag in the bundle.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

//loadmessage
class SmsLoadTask implements Runnable {
    private final ShortMessageFragment fragment;
    private final boolean firstPage;

    SmsLoadTask(ShortMessageFragment fragment, boolean onFirstPage) {
        this.fragment = fragment;
        firstPage = onFirstPage;
    }

    @Override
    public void run() {
        // Newest sendtime first; pageSize rows starting at row pageIndex, so pageSize 10 with
        // pageIndex 20 gives rows 20 to 29.
        List<SmsBean> arr = (ArrayList<SmsBean>) LitePal.order("sendtime desc").limit(fragment.pageSize).offset(fragment.pageIndex).find(SmsBean.class);
        arr = fragment.removeDuplicates(arr);
        Message msg = Message.obtain();
        msg.obj = arr;
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstpagefirstfragment", firstPage);
        msg.setData(bundle);
        msg.what = 4;
        fragment.handler.sendMessage(msg);
    }
}
