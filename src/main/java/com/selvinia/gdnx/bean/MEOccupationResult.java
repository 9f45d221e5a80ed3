package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MEOccupationResult.java</p>
 * <p> Description: 职业信息
 */
public class MEOccupationResult{
	/** 职业编号	E	否	    */
	public String OctId;
	
	/** 职业名称	E	否	    */
	public String Occupation;
	
	/** 父职业编号	E	否	    */
	public String ParentOctId;
	
	/** 职业类型	E	否	    */
	public String Type;
}
