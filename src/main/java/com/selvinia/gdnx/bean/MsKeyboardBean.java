package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Title: MsKeyboardBean.java</p>
 * <p> Description: 密码键盘上传json
 */
public class MsKeyboardBean{
	/**
	 * These defaults go out as set: lengths 6 and 20 are strings, callback is savePassData, and
	 * state and signature carry fixed hex values. text and randomNumber start empty and are filled
	 * for each request.
	 */
	public String id = "Password";
	//交易密码	E	否	加密明文：密码+随机数	*/
	public String text = "";
	/**
	 * 有效随机数	E	否	（6-128位随机数）从银行获取。 Token,有效期5分钟，30秒无交易掉登录 	*/
	public String randomNumber = "";
	/** 最大密码输入长度	E	否	    */
	public String max = "20";
	/** 最小密码输入长度	E	否	    */
	public String min = "6";
	/** 输入密码错误提示 */
	public String errorMsg = "密码仅支持6位数字！";
	/** 密码为空提示	E	否	默认值：请输入密码	*/
	public String nullMsg = "请输入密码";
	/**
	 * 加密函数名	E	否	例如：savePassData    */
	public String callback = "savePassData";
	/**
	 * 公钥在超文本脚本中时传入的公钥变量名	E	否	例如state */
	public String state = "30818702818100B9800F6965ECCDD3621E2DF1974FEDF8B8BFCD5ECF58155DCB279CAA8F8838480B6DFC973752CC678C2A291A799927C08CCD7CB31218DB8B3A5A675C4E83B997F7D0479C3692DD53D52B52C61ECEE4708B1C0F2199001DD298A52BBF5750EDED9F03CA05B19E295D84CFB1798E084458E972A506F6629C4B22509713B9C72F5F020103";
	/** 公钥在超文本脚本中时存放公钥签名的变量名	E	否	例如signature */
	public String signature = "D244E8214F4EF70CEB26DBD3AE387B5F6EFCBC3396007476E44A0B3A26705B1285A7716A4C05205E3CD0D3B992B3528026E7DEE7FC1850D2957311A00937248EF48EBA9E42896A3A1ED47BC1901F4F8917D2023C28F888C442EFCE242FB0936B0549B3FC83F2A381FADCC430C8AEE7E50F70A0580B745DBBB75FA099C301B02D";
	/** 公钥在超文本脚本中时存放随机数签名的变量名	E	否	例如matchId */
	public String matchId = "";
}
