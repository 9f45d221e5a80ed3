/*
 * Handles the work detail request for CompainWorkDetailActivity. A status of 1 with a detail
 * stores it as compainWork and then calls bindDetail; otherwise the server's message is shown as a
 * toast if it is not empty. A network failure shows a toast about the connection, and a timeout
 * does nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkDetailResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CompainWorkDetailHandler extends
        QGHttpHandler<CompainWorkDetailResult> {

    final CompainWorkDetailActivity activity;

    CompainWorkDetailHandler(CompainWorkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(CompainWorkDetailResult data) {
        // compainWork is assigned before bindDetail is called, so the new detail is in place when
        // binding starts.
        if (data.status == 1 && data.detail != null) {
            activity.compainWork = data.detail;
            activity.bindDetail();
        } else {
            if (!StringUtil.isEmpty(data.message)) {
                ToastUtil.show(activity.getApplicationContext(), data.message);
            }
        }
    }

    /**
     * A timeout leaves the screen unchanged and shows no message.
     */
    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

}
