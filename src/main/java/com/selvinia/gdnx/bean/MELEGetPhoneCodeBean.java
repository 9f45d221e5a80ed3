package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 获取手机动态密码所需参数
 */
public class MELEGetPhoneCodeBean{
	/** E+协议账户号 */
	public String EProtocolAcNo;
	
	
	/** 模板号 O E+业务交易场景：对应交易定义书中短信模板编号。
	    默认为空，表示回车交易码定义书缺省值进行赋值。注意：提供此字段的主要目的，是控制渠道短信内容的一致性。但是随着E+变化，
	可能存在同一个场景会有多个模版相对应，为防返回数据的随意性，建议渠道上送。 如果渠道不上送，银行作自动替换，与最适合的场景短信内容进行一致                                             
	*/
	public String TemplateId;
	
	/** 手机号码 否	E+以登录账号（手机号）短信方式进行验证 默认：空，代表银行端根据E+账号自带手机号码发送验证码*/
	public String MobilePhone;
}
