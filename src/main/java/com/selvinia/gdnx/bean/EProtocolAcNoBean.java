/*
 * Three string fields; the same RandJnlNo and Random names also appear in the account-open and
 * card-change beans.
 */
package com.selvinia.gdnx.bean;

public class EProtocolAcNoBean {
	public String EProtocolAcNo;
	public String RandJnlNo;
	public String Random;
}
