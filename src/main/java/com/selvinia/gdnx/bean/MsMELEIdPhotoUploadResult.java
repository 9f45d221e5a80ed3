package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MsMELEIdPhotoUploadResult.java</p>
 * <p> Description: 上传身份证照片反馈信息
 */
public class MsMELEIdPhotoUploadResult{
	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;
	
	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水 1-20	E	否	返回给渠道当时渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 身份证索引	E	否	图片上传平台会对每个图提供唯一索引，用来在反射时候做索引，电子银行天际尽量把用户行内总图片存在一起	*/
	public String IdPNo;
}
