/*
 * Holds an xml string alongside a UniformMsContentJsonBean named json, and the two are set
 * independently.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:统一收单 提交订单 返回数据格式
 */
public class UniformMsContentBean {
    public String xml;
    public UniformMsContentJsonBean json;
}
