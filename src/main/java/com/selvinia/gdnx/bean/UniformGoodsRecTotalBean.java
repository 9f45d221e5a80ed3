/*
 * Wraps a UniformGoodsListRecBean as data beside the inherited StatusBean fields.
 */
package com.selvinia.gdnx.bean;

public class UniformGoodsRecTotalBean extends StatusBean{
    public UniformGoodsListRecBean data;
}
