/*
 * Turns the campaign list HTTP result into messages for CompaignListNewActivity. Timeout and
 * failure first lower the activity's page by one (page 3 becomes 2) and then send 2 or 3. A
 * response with status 1 stores the total and passes a non-empty list to
 * CompaignListNewSaveRunnable, which sends message 1. An empty list clears hasMore and sends
 * message 1 with no data, and a response with any other status sends no message.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.CompaignListRecBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.List;

class CompaignListNewHttpHandler extends
        QGHttpHandler<CompaignListRecBean> {

    final CompaignListNewActivity activity;

    CompaignListNewHttpHandler(CompaignListNewActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.page--;
        activity.mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onNetWorkFailure() {
        activity.page--;
        activity.mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onGetDataSuccess(CompaignListRecBean data) {
        if (data != null && data.status == 1) {
            // total is taken from any status-1 response, including one with an empty page.
            activity.total = data.total;
            List<CompaignBean> beans = data.list;
            if (beans != null && beans.size() > 0) {
                activity.mHandler.post(new CompaignListNewSaveRunnable(this, beans));
            } else {
                activity.hasMore = false;
                Message.obtain(activity.mHandler, 1, null)
                        .sendToTarget();
            }
        }
    }

}
