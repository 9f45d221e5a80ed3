package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MELECardBinQueryBean.java</p>
 * <p> Description: Bin号查询
 */
public class MELECardBinQueryBean{
	/** 目标卡号	是	    */
	public String TAcNo;

	/** 终端类型	E	否	参数值:M:手机、P:PC、W:微信、S:智能终端、O:其他	*/
	public String TerminalType = "M";
}
