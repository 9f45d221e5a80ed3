/*
 * Holds all_filesize, carried as PanCapacityBean's analysis_count.
 */
package com.selvinia.gdnx.bean;

public class PanCapacityItemBean
{
	public long all_filesize;
}
