/*
 * Signing result wrapper that adds a data field to what CodeBean declares.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 获取签名返回
 */
public class UniformMsUnionSignResultBean extends CodeBean{
    public UniformMsUnionSignBean data;

}
