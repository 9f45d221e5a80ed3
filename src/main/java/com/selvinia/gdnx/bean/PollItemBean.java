/*
 * StatusBean response wrapping a single PollIDetailBean item.
 */
package com.selvinia.gdnx.bean;

public class PollItemBean extends StatusBean
{
	public PollIDetailBean item;
}
