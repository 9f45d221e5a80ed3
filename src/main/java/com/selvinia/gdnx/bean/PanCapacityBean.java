/*
 * StatusBean response with pan_capacity and an analysis_count item.
 */
package com.selvinia.gdnx.bean;

public class PanCapacityBean extends StatusBean
{
	public long pan_capacity;
	public PanCapacityItemBean analysis_count;
}
