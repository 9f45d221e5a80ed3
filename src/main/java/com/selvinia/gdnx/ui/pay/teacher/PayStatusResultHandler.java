/*
 * Turns the pay-status HTTP reply into work on the activity's handler, which PayStatusHandler
 * reads. Code 0 with rows posts a PayStatusListTask, and code 0 without rows sends message 1 with
 * a no-data text. Code 1 toasts the server message and closes the activity. Any other code sends
 * message 2 with the server text. Network failure sends message 2 and timeout sends message 3,
 * each with its own text.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BillPayStatusResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：处理回调
 */

class PayStatusResultHandler extends QGHttpHandler<BillPayStatusResultBean> {

    final BillTeacherPayStatusActivity owner;

    PayStatusResultHandler(BillTeacherPayStatusActivity owner, Context context, boolean isdialog) {
        super(context, isdialog);
        this.owner = owner;
    }

    @Override
    public void onGetDataSuccess(BillPayStatusResultBean result) {

        int code = result.code;

        if (code == 0) {
            if (result.list != null && result.list.size() > 0) {

                owner.handler.post(new PayStatusListTask(this,result));
            } else {
                Message.obtain(owner.handler, 1, "暂无数据").sendToTarget();
            }
        } else {
            String desc = result.msg;
            if (code == 1) {
                ToastUtil.showToast(owner.getApplicationContext(), desc);
                // The toast uses the application context, so it can still show after finish closes
                // the activity.
                owner.finish();
            } else {
                Message.obtain(owner.handler, 2, desc).sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        Message.obtain(owner.handler, 2, "网络连接失败").sendToTarget();
    }

    @Override
    public void onNetWorkTimeOut() {
        Message.obtain(owner.handler, 3, "网络连接超时").sendToTarget();
    }


}
