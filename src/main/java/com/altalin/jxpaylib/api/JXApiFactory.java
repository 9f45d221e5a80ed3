/*
 * Returns a new JXApiImpl for each call to createJXAPI, bound to the given context and callback;
 * no instance is cached or shared.
 */
package com.altalin.jxpaylib.api;

import android.content.Context;

/**
 * 支付SDK工厂类
 */

public class JXApiFactory {
    private static JXApiFactory instance = null;
    private JXApiFactory(){}

    /**
     * 创建支付SDK实例
     */
    public static IJXAPI createJXAPI(Context context, JXApiImpl.HandleBack callBack){
        if(instance == null){
            instance = new JXApiFactory();
        }

        return new JXApiImpl(context, callBack);
    }

}
