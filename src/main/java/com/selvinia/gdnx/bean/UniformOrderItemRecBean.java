/*
 * Order status reply whose data is a persisted UniformOrderBean row.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformOrderBean;

/**
 * Description: 统一订单支付状态查询
 */
public class UniformOrderItemRecBean extends CodeBean {
    public UniformOrderBean data;
}
