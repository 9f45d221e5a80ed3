/*
 * Serializable data holder carrying identity and card details, account numbers, balances,
 * transaction serials, SMS values and status codes. Every field except OrderType is a String, so
 * amounts, dates and flags stay as text and nothing in the class parses or checks them. Most
 * fields are private, with a getter and setter that return or store the reference unchanged. The
 * public fields from EAcNo to strEncryptData have no accessors. No constructor or method ties
 * fields together, so any subset may be set and the rest stay null.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * 银行卡管理
 */
public class BankBean implements Serializable {
	/**
	 * IdExDate 证件到期日
	 * VIrtualAcNo 	分行账号
	 * usableAmount	可用金额
	 * FreezeAmount		 冻结金额
	 * AcFreeBal   账户可用余额
	 * onlineCheckResult 联网核查结果
	 * CardFrontImage 证件正面
	 * CardBackImage 证件反面
	 * mercDtTm 交易时间
	 * termSsn 交易流水号
	 * tranAmt 分
	 * termCode 商户代码
	 */
	private String IdExDate;
	private String VirtualAcNo;
	/**
	 * AcFreeBal, UsableAmount and FreezeAmount are text, so any sum or comparison between them
	 * needs parsing first, and the setters accept null or non-numeric values as given.
	 */
	private String AcFreeBal;
	private String UsableAmount;
	private String FreezeAmount;
	private String OnlineCheckResult;
	private String CardFrontImage;
	private String CardBackImage;
	private String MercDtTm;
	private String TermSsn;
	private String 	TermCode;
	private String TranAmt;//分
	private String MerOrderNos;
	/**
	 * The only primitive field: a fresh instance reports 0 from getOrderType, where every String
	 * field reports null, so a stored 0 cannot be told apart from unset.
	 */
	private int  OrderType;
	/**
	 * Its accessors keep the underscore, getBank_name and setBank_name, and the same holds for
	 * phone_no_secret; renaming the field means renaming both accessors to match.
	 */
	private String bank_name;
	private String CardHolderId;
	/**
	 * Accessors follow this spelling with a capital O, getNewBankNO and setNewBankNO, while the
	 * old-number pair is getOldBankNo and setOldBankNo.
	 */
	private String NewBankNO;
	/**
	 * 银行CODE 
	 */
	private String BankCode;
	/**
	 * MobileCode, msgValidate and smsKey are separate fields; no accessor copies a value from one
	 * to another, so each must be set on its own.
	 */
	private String MobileCode;
	
	private String OldBankNo;
	private String ChannelType;
	/**
	 * 客户号
	 */
	private String CustId;
	/**
	 * 卡号
	 */
	private String Pan;
	/**
	 * 开户名
	 */
	private String CustName;
	/**
	 * 证件类型
	 */
	private String IdType;
	/**
	 * 证件号
	 */
	private String IdNo;
	/***
	 * 手机号
	 */
	private String PhoneNo;
	/**
	 *开通日期
	 */
	private String StartDate;
	/**
	 * 证件到期日
	 */
	private String SacExpDate;
	/**
	 * 交易流水
	 */
	private String TransNo;
	/**
	 * 交易时间
	 */
	private String msgdate;
	/**
	 * 类型
	 */
	private String  AccType;
	/**
	 * 状态[1=正在关闭，0=状态正常，2=已经关闭，10 = 待通知开户，11 = 待通知关户]
	 */
	private String operflag;
	/**
	 * 短信召回key，开户解绑时传递
	 */
	private String smsKey;
	
	private String phone_no_secret;
	
	
	private String DueDate;
	
	/**
	 * 住址
	 */
	private String Address;
	/**
	 * 职业
	 */
	private String Career;
	/**
	 * 地址类型
	 */
	private String AddressType;
	/**
	 * 单位
	 */
	private String WkUnit;

	/**
	 * These public fields have no getter or setter and are read and assigned directly, so code
	 * that copies the bean through accessors alone leaves them out.
	 */
	public String EAcNo;
	public String EAccountOpenJnlNo;
	public String EProtocolAcNo;
	public String IdPNo;
	public String MessageTaskId;
	public String randJnlNo;
	public String random;
	public String strEncryptData;
	
	
	public String getVirtualAcNo() {
		return VirtualAcNo;
	}
	
	public void setVirtualAcNo(String virtualAcNo) {
		// Writes the field VirtualAcNo; the parameter differs only in the case of its first
		// letter, so the assignment needs no this. qualifier.
		VirtualAcNo = virtualAcNo;
	}
	
	public String getIdExDate() {
		return IdExDate;
	}
	public void setIdExDate(String idExDate) {
		IdExDate = idExDate;
	}
	/**
	 * 账户号,二类账户类型用此字段传，格式为：账户类型（2位，见类型定义）+发生日期（8位，yyyymmdd）+当日流水（3位）
	 * 比如：38201212040004，[38,三防系统唯一标识 ]
	 */
	private String sndAcctNo;
	
	/**	 * 商户流水
	 */
	private String merOrderNo;
	/**
	 * MoneyCode is plain text with its own accessor pair; nothing here checks it against any list
	 * of codes.
	 */
	private String MoneyCode;
	/**
	 * 交互类型[0重金融|12.介质账户到二类户充值,13.二类户到介质账户提现]
	 */
	private String BankInOut;
	/**
	 * 交易类型[1=开户类,2=子账户类,3=转账类]
	 */
	private String tranAbbr;
	/**
	 * 手机号
	 */
	private String mobilePhone;

	public String getMoneyCode() {
		return MoneyCode;
	}

	public void setMoneyCode(String moneyCode) {
		MoneyCode = moneyCode;
	}
	
	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * Reads bankNo, which is declared a few lines below; Java lets method bodies use fields
	 * declared later in the class.
	 */
	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	/**
	 * 银行代码
	 */
	private String bankNo;
	
	/**
	 * 卡号
	 */
	private String bankCardNo;
	
	/**
	 * 户名
	 */
	private String accountName;
	
	/**
	 * 证件号
	 */
	private String certNo;
	
	
	/**
	 * 手机短信验证码
	 */
	private String msgValidate;
	
	/**
	 * 手机短信验证码
	 * @return
	 */
	public String getMsgValidate() {
		return msgValidate;
	}

	public void setMsgValidate(String msgValidate) {
		this.msgValidate = msgValidate;
	}

	public String getBankInOut() {
		return BankInOut;
	}

	public void setBankInOut(String bankInOut) {
		BankInOut = bankInOut;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	/**
	 * 要查询的活期账户帐号
	 */
	private String foudNo;
	
	/**
	 * 要查询的活期账户帐号
	 * @return
	 */
	public String getFoudNo() {
		return foudNo;
	}

	public void setFoudNo(String foudNo) {
		this.foudNo = foudNo;
	}

	/**
	 * acNo, Pan, bankCardNo and foudNo are independent card or account numbers; setting one leaves
	 * the others as they were.
	 */
	private String acNo;
	
	/**
	 * 账号
	 * @return
	 */
	public String getAcNo() {
		return acNo;
	}

	public void setAcNo(String acNo) {
		this.acNo = acNo;
	}

	private String userNo;
	
	/**
	 * 用户号
	 * @return
	 */
	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	private String boundNo;
	
	/**
	 * 绑定号
	 * @return
	 */
	public String getBoundNo() {
		return boundNo;
	}

	public void setBoundNo(String boundNo) {
		this.boundNo = boundNo;
	}

	/**
	 * amount and TranAmt are separate text fields, so setting one leaves the other null or
	 * unchanged.
	 */
	private String amount;
	
	/**
	 * 金额
	 * @return
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 商户流水
	 * @return
	 */
	public String getMerOrderNo() {
		// Returns merOrderNo only; MerOrderNos has its own getter and setter and is never filled
		// from this one.
		return merOrderNo;
	}

	public void setMerOrderNo(String merOrderNo) {
		this.merOrderNo = merOrderNo;
	}
	
	public String getTranAbbr() {
		return tranAbbr;
	}

	public void setTranAbbr(String tranAbbr) {
		this.tranAbbr = tranAbbr;
	}

	/**
	 * OtherBank is declared after this pair, which is valid because field order does not affect
	 * method bodies.
	 */
	public String getOtherBank() {
		return OtherBank;
	}

	public void setOtherBank(String otherBank) {
		OtherBank = otherBank;
	}

	/**
	 * 二类账户类型
	 */
	private String  OtherBank;
	public String getAcFreeBal() {
		return AcFreeBal;
	}

	public void setAcFreeBal(String acFreeBal) {
		AcFreeBal = acFreeBal;
	}

	

	public String getFreezeAmount() {
		return FreezeAmount;
	}

	public void setFreezeAmount(String freezeAmount) {
		FreezeAmount = freezeAmount;
	}

	public String getUsableAmount() {
		return UsableAmount;
	}

	public void setUsableAmount(String usableAmount) {
		UsableAmount = usableAmount;
	}

	public String getOnlineCheckResult() {
		return OnlineCheckResult;
	}

	public void setOnlineCheckResult(String onlineCheckResult) {
		OnlineCheckResult = onlineCheckResult;
	}

	public String getCardFrontImage() {
		return CardFrontImage;
	}

	public void setCardFrontImage(String cardFrontImage) {
		CardFrontImage = cardFrontImage;
	}

	public String getCardBackImage() {
		return CardBackImage;
	}

	public void setCardBackImage(String cardBackImage) {
		CardBackImage = cardBackImage;
	}
	
	public String getMercDtTm() {
		return MercDtTm;
	}

	public void setMercDtTm(String mercDtTm) {
		MercDtTm = mercDtTm;
	}

	public String getTermSsn() {
		return TermSsn;
	}

	public void setTermSsn(String termSsn) {
		TermSsn = termSsn;
	}

	public String getTermCode() {
		return TermCode;
	}

	public void setTermCode(String termCode) {
		TermCode = termCode;
	}

	public String getTranAmt() {
		return TranAmt;
	}

	public void setTranAmt(String tranAmt) {
		TranAmt = tranAmt;
	}

	public String getMerOrderNos() {
		return MerOrderNos;
	}

	public void setMerOrderNos(String merOrderNos) {
		MerOrderNos = merOrderNos;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getCardHolderId() {
		return CardHolderId;
	}

	public void setCardHolderId(String cardHolderId) {
		CardHolderId = cardHolderId;
	}

	public String getNewBankNO() {
		return NewBankNO;
	}

	public void setNewBankNO(String newBankNO) {
		NewBankNO = newBankNO;
	}

	public String getBankCode() {
		return BankCode;
	}

	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}

	public String getMobileCode() {
		return MobileCode;
	}

	public void setMobileCode(String mobileCode) {
		MobileCode = mobileCode;
	}

	public String getOldBankNo() {
		return OldBankNo;
	}

	public void setOldBankNo(String oldBankNo) {
		OldBankNo = oldBankNo;
	}

	public String getChannelType() {
		return ChannelType;
	}

	public void setChannelType(String channelType) {
		ChannelType = channelType;
	}

	public String getCustId() {
		return CustId;
	}

	public void setCustId(String custId) {
		CustId = custId;
	}

	public String getPan() {
		return Pan;
	}

	public void setPan(String pan) {
		Pan = pan;
	}

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getIdType() {
		return IdType;
	}

	public void setIdType(String idType) {
		IdType = idType;
	}

	public String getIdNo() {
		return IdNo;
	}

	public void setIdNo(String idNo) {
		IdNo = idNo;
	}

	/**
	 * PhoneNo, mobilePhone and phone_no_secret are three separate fields; no getter falls back to
	 * another when its own is null.
	 */
	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	/**
	 * SacExpDate and IdExDate are stored separately; setting either leaves the other untouched.
	 */
	public String getSacExpDate() {
		return SacExpDate;
	}

	public void setSacExpDate(String sacExpDate) {
		SacExpDate = sacExpDate;
	}


	public String getTransNo() {
		return TransNo;
	}

	public void setTransNo(String transNo) {
		TransNo = transNo;
	}
	

	/**
	 * msgdate, MercDtTm and StartDate are kept as raw strings with no format check, and none of
	 * them is filled from another.
	 */
	public String getMsgdate() {
		return msgdate;
	}

	public void setMsgdate(String msgdate) {
		this.msgdate = msgdate;
	}

	public String getAccType() {
		return AccType;
	}

	public void setAccType(String accType) {
		AccType = accType;
	}

	/**
	 * operflag is a String, so it must be checked with equals against values such as "0" or "10",
	 * not with an int comparison; "10" and "1" are distinct codes.
	 */
	public String getOperflag() {
		return operflag;
	}

	public void setOperflag(String operflag) {
		this.operflag = operflag;
	}

	public String getSmsKey() {
		return smsKey;
	}

	public void setSmsKey(String smsKey) {
		this.smsKey = smsKey;
	}

	public String getPhone_no_secret() {
		return phone_no_secret;
	}

	public void setPhone_no_secret(String phone_no_secret) {
		this.phone_no_secret = phone_no_secret;
	}

	public String getDueDate() {
		return DueDate;
	}

	public void setDueDate(String dueDate) {
		DueDate = dueDate;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCareer() {
		return Career;
	}

	public void setCareer(String career) {
		Career = career;
	}

	public String getAddressType() {
		return AddressType;
	}

	public void setAddressType(String addressType) {
		AddressType = addressType;
	}

	public String getWkUnit() {
		return WkUnit;
	}

	public void setWkUnit(String wkUnit) {
		WkUnit = wkUnit;
	}
	
	
}
