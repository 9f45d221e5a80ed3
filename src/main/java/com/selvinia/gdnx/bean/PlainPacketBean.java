/*
 * Wraps one packet's text in the public Plain field.
 */
package com.selvinia.gdnx.bean;

/**
 * 用于解密的明文加密报文
 * 
 *
 */
public class PlainPacketBean {
	 public String Plain;
}
