/*
 * Product line of an order with contract, id, name, count and amount, all Strings that need
 * parsing before any arithmetic.
 */
package com.selvinia.gdnx.bean;

public class UniformMsOrderInFormProdBean {
    public String agtContractId;
    public String prodId;
    public String prodName;
    public String prodCount;
    public String inateMeroChannelSerialNo;
    public String prodAmt;
}
