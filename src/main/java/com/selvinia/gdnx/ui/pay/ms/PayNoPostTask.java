/*
 * Runnable that WithdrawResultHandler posts with a delay; it queries the withdrawal status by the
 * ChannelJnlNo from the submit reply.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.bean.MsBankResult;

/**
 * 按流水号查询提现状态
 */
class PayNoPostTask implements Runnable {
    final WithdrawResultHandler handler;
    final MsBankResult result;

    PayNoPostTask(WithdrawResultHandler handler, MsBankResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        handler.activity.queryTransStatus(result.ChannelJnlNo);
    }
}
