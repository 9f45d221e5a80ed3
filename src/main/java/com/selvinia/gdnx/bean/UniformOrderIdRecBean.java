/*
 * Order-creation reply that adds the order id holder to CodeBean.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 统一下单类
 */
public class UniformOrderIdRecBean extends CodeBean {
    public UniformOrderIdBean data;
}
