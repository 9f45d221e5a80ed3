/*
 * Turns the campaign list HTTP result into messages for the CompaignList handler. A non-empty page
 * with status 1 is passed to CompaignListParseRunnable for filtering before it reaches message 1.
 * An empty page clears hasMore and sends message 1 with no data, which ends paging. A timeout
 * sends 2; any other failure, including a null result or a status other than 1, sends 3.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.CompaignListRecBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.List;

class CompaignListHttpHandler extends
        QGHttpHandler<CompaignListRecBean> {

    /**
     * Screen whose handler and hasMore flag these callbacks use.
     */
    final CompaignList list;

    CompaignListHttpHandler(CompaignList list, Context context, boolean isdialog) {
        super(context, isdialog);
        this.list = list;
    }

    @Override
    public void onNetWorkTimeOut() {
        list.mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onNetWorkFailure() {
        list.mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onGetDataSuccess(CompaignListRecBean data) {
        if (data != null && data.status == 1) {
            List<CompaignBean> beans = data.list;
            if (beans != null && beans.size() > 0) {
                list.mHandler.post(new CompaignListParseRunnable(this, beans));
            } else {
                // hasMore must be cleared before message 1 is handled, or the handler would
                // request yet another page.
                list.hasMore = false;
                Message.obtain(list.mHandler, 1, null)
                        .sendToTarget();
            }
        } else {
            list.mHandler.sendEmptyMessage(3);
        }
    }

}
