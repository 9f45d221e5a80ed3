/*
 * Wraps a UniformActivtyListRecBean as data beside the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

public class UniformActivtyListRecTotalBean extends StatusBean {
    public UniformActivtyListRecBean data;
}
