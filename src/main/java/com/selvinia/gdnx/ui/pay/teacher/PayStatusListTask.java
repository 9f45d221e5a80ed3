/*
 * Posted on the activity's handler by PayStatusResultHandler to pass a result list to
 * sendPayStatusMessage.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import com.selvinia.gdnx.bean.BillPayStatusResultBean;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：数据
 */

class PayStatusListTask implements Runnable {

    final PayStatusResultHandler owner;
    final BillPayStatusResultBean result;

    PayStatusListTask(PayStatusResultHandler payStatusResultHandler, BillPayStatusResultBean result) {
        this.owner = payStatusResultHandler;

        this.result = result;
    }

    @Override
    public void run() {

        // result.list is not checked again here, because the poster posts only when the list is
        // non-null and non-empty.
        owner.owner.sendPayStatusMessage(result.list);
    }
}
