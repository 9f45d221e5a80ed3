/*
 * Query request carrying only the originating serial number.
 */
package com.selvinia.gdnx.bean;

public class MEAccountOpenQueryBean {
	public String OriginateChannelSerialNo; //ChannelJnlNo流水号
}
