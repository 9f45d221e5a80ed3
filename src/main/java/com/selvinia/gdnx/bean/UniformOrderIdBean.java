package com.selvinia.gdnx.bean;

/**
 * Description: 统一下单类 data
 */
public class UniformOrderIdBean {
    /**
     * order_id is a String, so an unset value is null, not empty.
     */
    public String order_id;
}
