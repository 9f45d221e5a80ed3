package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 上传身份证bean
 */
public class MsIdNoBean{
	/** 如果用户未上传身份证照片，此值为空	必填 */
	public String IdNo;
}
