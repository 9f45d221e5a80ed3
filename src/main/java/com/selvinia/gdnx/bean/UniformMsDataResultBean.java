/*
 * Extends CodeBean with one UniformMsDataResBean held as data, which in turn holds res.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:统一收单接口  订单放回数据
 */
public class UniformMsDataResultBean extends CodeBean{
    public UniformMsDataResBean data;

}
