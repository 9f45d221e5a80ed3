/*
 * Holds a UniformMsResBodyBean body and a UniformMsResOriginBean origin, and is reached through
 * UniformMsDataResBean.res.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:点余额对接bean 返回数据类型
 */
public class UniformMsResBean {
    public UniformMsResBodyBean body;
    public UniformMsResOriginBean origin;
}
