package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MEVerifyAccountInfoBean.java</p>
 * <p> Description: 验证用户是否是平台用户
 */
public class MEVerifyAccountInfoBean{
	/** 客户实名信息验证	E	否	客户实名信息 */
	public String EProtocolAcNo;
	
	/** 真实姓名	E	是	客户真实姓名 */
	public String CifName;
	
	/** 身份证号	E	是	客户身份证号 */
	public String IdNo;
	
	/** 手机号码	E	是	客户手机号码 */
	public String MobilePhone;
}
