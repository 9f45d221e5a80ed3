package com.selvinia.gdnx.bean;

/** 
 * 
 * <p> Description: 交易查询返回的交易序列
 */
public class MEEAcnoTrsJnlQueryResult{

	/** 对方户名(可脱密)	E	否	    */
	private String PayeeNm;
	
	/** 对方账号(可脱密)	E	否    </STRONG>  */
	private String PayeeAc;
	
	/** 交易时间	E	否	    */
	private String TransTime;
	
	/** 交易日期	E	否	    */
	private String TransDate;
	
	/** 可用余额	E	否	    */
	private String Balance;
	
	/** 借贷标志	E	否   借：（D），贷：（C），其它：（O）  */
	private String DCFlag;
	
	/** 摘要	E	否    </STRONG>  */
	private String Remark;
	
	/** 交易金额	E	否    */
	private String Amount;
	
	/** 对方联行号	O	否	    */
	private String PayeeOpBankNo;
	
	/** 交易渠道/渠道类型	E	否
	可能因为增加其它渠道类型导致代码增补，故增加默认分支，问题不被忽略。
	ATM取现，POS消费等关键字请抽出，供业务显示判断使用。 ：
	ATM自动柜员机或自动存款机
	POS销售点终端上交易
	TELLER柜面交易 ：银行工作人员进行交易
	IBS网上银行	电子银行
	MBS手机银行 	电子银行
	TBS电话银行	电子银行
	Others 其它渠道	电子银行 
	        </STRONG>  */
	private String Channel;

	/**
	 * All fields are kept as returned strings; Amount and Balance are not parsed here, so callers
	 * convert them before arithmetic.
	 */
	public String getTransTime() {
		return TransTime;
	}

	public void setTransTime(String transTime) {
		TransTime = transTime;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPayeeNm() {
		return PayeeNm;
	}

	public void setPayeeNm(String payeeNm) {
		PayeeNm = payeeNm;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getPayeeAc() {
		return PayeeAc;
	}

	public void setPayeeAc(String payeeAc) {
		PayeeAc = payeeAc;
	}

	public String getTransDate() {
		return TransDate;
	}

	public void setTransDate(String transDate) {
		TransDate = transDate;
	}

	/**
	 * Expected to be D, C or O; any other value is passed through unchanged.
	 */
	public String getDCFlag() {
		return DCFlag;
	}

	public void setDCFlag(String DCFlag) {
		this.DCFlag = DCFlag;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getPayeeOpBankNo() {
		return PayeeOpBankNo;
	}

	public void setPayeeOpBankNo(String payeeOpBankNo) {
		PayeeOpBankNo = payeeOpBankNo;
	}

	/**
	 * New channel types may appear beyond the listed ones, so code branching on this value needs a
	 * default branch.
	 */
	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}
}
