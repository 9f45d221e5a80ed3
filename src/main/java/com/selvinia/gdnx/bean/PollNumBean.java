/*
 * Four public String fields, A to D, with no defaults.
 */
package com.selvinia.gdnx.bean;

public class PollNumBean{
	public String A;
	public String B;
	public String C;
	public String D;
}
