/*
 * Pairs a MessageInfo with an int type tag, both public.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.sql.MessageInfo;

public class MessageWrapper {
	
	public int type;
	public MessageInfo message;

}
