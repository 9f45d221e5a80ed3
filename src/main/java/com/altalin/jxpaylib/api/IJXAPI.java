package com.altalin.jxpaylib.api;

import android.content.Intent;

/**
 * 支付SDK接口
 */

public interface IJXAPI {

    /**
     * 处理回调intent
     */
    void handleIntent(Intent intent);

    /**
     * 发送支付请求
     */
    void sendReq(final int orderType, final String orderId, final String url);

}
