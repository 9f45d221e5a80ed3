package com.selvinia.gdnx.bean;

import java.io.Serializable;

/** 
 * 
 * <p> Description: E+生成随机数返回包
 */
public class MELEGenerateRandResult implements Serializable{

	/** 返回码 定期账号无效   请检查十六位定期账号是否有误*/
	public String code;

	/** 返回描述	E	否    */
	public String message;
	
	/** 渠道自定义交易流水	E	否	返回给渠道当时的渠道交易流水	*/
	public String ChannelJnlNo;
	
	/** 随机数凭证	E	否   交易随机数，加解密密钥    */
	public String RandJnlNo;
	
	/** （服务端随机数）加密数据	E	否	交易密码等需要加密的字段，使用随机数进行加密。不须解密，直接以16进制上送银行即可。	*/
	public String strEncryptData;
	
	/** 本地随机数	O	否	用于客户端加密交易密码，返回本地随机数凭证号的 10 至 18位（下标从0开始），参见“敏感交易返回随机数凭证号规范”下载中心->文档下载	*/
	public String Random;
}
