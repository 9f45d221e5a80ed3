/*
 * Holds two Base64 text fields returned by a signing call.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:签名
 */
public class UniformMsUnionSignBean {

    public String Base64EnvelopeMessage;
    public String Base64SignatureData;
}
