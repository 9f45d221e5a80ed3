package com.selvinia.gdnx.bean;

/**
 * Description: 统一收单接口 提交支付 返回数据
 */
public class UniformMsPayResultBean extends CodeBean {
    /**
     * data stays null when never set, so check it before reading encrypt.
     */
    public UniformMsPayDataBean data;
}
