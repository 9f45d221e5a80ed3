/*
 * Runnable that hides the footer, reads the next cached SMS page newest first from the activity's
 * offset, moves the offset on, filters the rows with filterNewSms and sends them as
 * MSG_LOCAL_DATA.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.util.List;

import org.litepal.LitePal;

class LocalSmsLoadTask implements Runnable{

    final ShortMessageActivity activity;

    LocalSmsLoadTask(ShortMessageActivity act){
        this.activity = act;
    }

    @Override
    public void run() {
        activity.hideFooter();
        List<SmsBean> arr = LitePal.order("sendtime desc")
                .limit(activity.defaultPageSize)
                .offset(activity.offset)
                .find(SmsBean.class);
        // The offset moves by the rows read before filtering, so filtered-out rows are still
        // skipped next time.
        activity.offset += arr.size();

        arr = activity.filterNewSms(arr);

        Message msg = Message.obtain();
        msg.obj = arr;
        msg.what = ShortMessageActivity.MSG_LOCAL_DATA;
        activity.mHandler.sendMessage(msg);
    }
}
