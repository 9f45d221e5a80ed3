package com.selvinia.gdnx.bean;

/**
 * Description: 统一收单接口 提交支付 返回数据
 */
public class UniformMsPayDataBean {
    /**
     * encrypt is held as an opaque String, and this class does not decode it.
     */
    public String encrypt;
}
