package com.selvinia.gdnx.bean;

/**
 * 签约bean
 * 
 */
public class OrderBean extends StatusBean{
	public String protocolid;// 协议ID
	public String corpuserid;// 第三方企业用户ID
	public String corpusername;// 第三方企业用户名字
	public String orderid;// 第三方企业订单ID，可选，交易时对用户分类或二次结算
	public String verifycode;// 回调验证码
	/**
	 * Held in fen, so a value of 150 means 1.50 yuan.
	 */
	public int orderfee;// 第三方企业手续费（单位分），当大于0时，将直接着交易包含一定收费
}
