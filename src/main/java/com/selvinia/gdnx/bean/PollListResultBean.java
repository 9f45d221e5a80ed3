/*
 * StatusBean response holding a list of PollIDetailBean entries.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class PollListResultBean extends StatusBean
{
	public List<PollIDetailBean> list;
}
