package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MsMELEIdPhotoUploadBean.java</p>
 * <p> Description: 上传身份证照片信息
 */
public class MsMELEIdPhotoUploadBean{
	/** 客户E+协议账户号	E	否	客户的E+协议账户号	*/
	public String EProtocolAcNo;
	
	/** 正面照	E	否	正面照	*/
	public String IdPASide;
	
	/** 反面照	E	否	反面照	*/
	public String IdPBSide;
	
	/**证件号码	E否用户身份证号码*/
	public String IdNo;
	
	/**客户姓名	E否客户姓名*/
	public String CifName;
}
