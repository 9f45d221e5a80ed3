/*
 * Status, message, start and end times, and error code and text.
 */
package com.selvinia.gdnx.bean;

public class PromptMsgBean
{
	public int status;
	public String msg;
	public long time_start;
	public long time_end;
	public int errno;
	public String errmsg;
}
