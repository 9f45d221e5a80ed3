/*
 * Carries the request envelope fields of a unified business call, with no logic. Every field is a
 * public string.
 */
package com.selvinia.gdnx.bean;

/**
 * 相关字段
 */
public class UniformMsUnionBusinessBean {

    public String sessionId;
    public String merchantSeq;
    public String merchantNo;
    public String source;
    public String securityType;
    public String reserveJson;
    public String transCode;
    public String businessContext;
    /**
     * Date and time are separate strings, so a caller has to format them itself.
     */
    public String transDate;
    public String transTime;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;
    public String reserve5;
    public String version;

}
