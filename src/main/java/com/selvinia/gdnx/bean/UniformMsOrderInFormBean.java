/*
 * Order form with summary, type and postscript text, a nested UniformMsOrderInFormProdBean, and
 * drawee account, certificate and protocol fields, all kept as unvalidated Strings.
 */
package com.selvinia.gdnx.bean;

public class UniformMsOrderInFormBean {
    public String summary;
    public UniformMsOrderInFormProdBean bean;
    public String recNum;
    public String orderType;
    public String postscript;
    public String specific3;
    public String draweeAccNo;
    public String isLockCard;
    public String draweeCertType;
    public String draweePartyId;
    public String draweeCertNo;
    public String draweeProtocolId;
    public String draweeAccType;
    public String draweeAccName;
}
