/*
 * Address entry with code, name, parent code and level, all as strings.
 */
package com.selvinia.gdnx.bean;

public class MEAddrResult {
	public String AddrCode;
	public String AddrName;
	public String ParentAddrCode;
	public String AddrLevel;
	
}
