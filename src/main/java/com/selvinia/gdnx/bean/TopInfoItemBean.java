/*
 * Wraps one TopInfoBean as item beside the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

public class TopInfoItemBean extends StatusBean{
    public TopInfoBean item;
}
