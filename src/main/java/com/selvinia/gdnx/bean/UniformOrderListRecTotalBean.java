/*
 * List reply wrapping a counted order page under data, on top of CodeBean.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:统一订单列表
 */
public class UniformOrderListRecTotalBean extends CodeBean {
    public UniformOrderListRecBean data;
}
