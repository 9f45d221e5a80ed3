/*
 * Runnable that WithdrawStatusHandler posts to query the status again for the orderId the handler
 * was created with.
 */
package com.selvinia.gdnx.ui.pay.ms;

/**
 * 状态查询后处理
 */
class RetryWithdrawTask implements Runnable {
    final WithdrawStatusHandler handler;

    RetryWithdrawTask(WithdrawStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.queryTransStatus(handler.orderId);
    }
}
