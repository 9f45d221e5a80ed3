/*
 * Wraps one UniformMsResBean as res, and UniformMsDataResultBean carries this object as data.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:统一收单接口  订单放回数据
 */
public class UniformMsDataResBean {
    public UniformMsResBean res;
}
