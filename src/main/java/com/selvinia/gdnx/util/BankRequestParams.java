/*
 * Builds pipe-separated "Key=value|" request strings for bank transactions from a BankBean,
 * converts between BankBean and the stored BankCardResultBean, and prepares and signs parameter
 * strings. Form builders read getters in a fixed order and join them with "|". joinSortedParams
 * orders "key=value" items by whole-string comparison and joins them with "&", for the uuid
 * helpers and buildSignStringFromParams. signWithPrivateKey caches the key text on
 * XwgcApplication's phone field, loads it through loadPrivateKey with the "BC" provider, signs
 * with SHA256WithRSA and returns lowercase hex through toHexString.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.alipay.api.internal.util.StreamUtil;
import com.alipay.api.internal.util.codec.Base64;
import com.loopj.android.http.RequestParams;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.BankCardProperty;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.util.string.rsa.FileUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankRequestParams {

	
	/**
	 * 构建绑卡 plain 字段
	 */
	public static String buildBankCardPlain(BankBean result) {
		// Seven fields in fixed order with no "|" after the last one. A null getter value is
		// written as the text "null", because string concatenation converts it; the same holds in
		// every builder here.
		StringBuilder sb = new StringBuilder();

		sb.append("TranAbbr=" + result.getTranAbbr() + "|");
		sb.append("MobilePhone=" + result.getMobilePhone() + "|");
		sb.append("BankNo=" + result.getBankNo() + "|");
		sb.append("AccountName=" + result.getAccountName() + "|");
		sb.append("CertNo=" + result.getCertNo() + "|");
		sb.append("BankCardNo=" + result.getBankCardNo() + "|");
		sb.append("BankInOut=" + result.getBankInOut());

		return sb.toString();

	}


	
    /**
     * 获取银行卡信息表单参数
     */
    public static String buildFullBankCardForm(BankBean result) {
        StringBuilder sb = new StringBuilder();

        // Mobile and PhoneNo both carry getMobilePhone, Pan carries the bank card number, and
        // CardNo carries the certificate number rather than a card number.
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String Mobile = "Mobile=" + result.getMobilePhone() + "|";
        String PhoneNo = "PhoneNo=" + result.getMobilePhone() + "|";
        String Pan = "Pan=" + result.getBankCardNo() + "|";
        String CardNo = "CardNo=" + result.getCertNo() + "|";//证件号码
        String Name = "Name=" + result.getAccountName() + "|";
        String BankNo = "BankNo=" + result.getBankNo() + "|";
        // ChannelNo, PlatNo, LoginPassword and TrsPassword are always sent with empty values.
        String ChannelNo = "ChannelNo=|";
        String PlatNo = "PlatNo=|";
        String MsgValidate = "MsgValidate=" + result.getMsgValidate() + "|";
        String LoginPassword = "LoginPassword=|";
        String TrsPassword = "TrsPassword=|";
        String FoudNo = "FoudNo=" + result.getFoudNo() + "|";
        String DueDate = "DueDate=" + result.getDueDate() + "|";
        String Address = "Address=" + result.getAddress() + "|";
        String Career = "Career=" + result.getCareer() + "|";
        String AddressType = "AddressType=" + result.getAddressType() + "|";
        String WkUnit = "WkUnit=" + result.getWkUnit() + "|";
        String BankInOut = "BankInOut=" + result.getBankInOut();
        // The append order fixes the field order of the form, from TranAbbr first to BankInOut
        // last with no trailing "|".
        sb.append(TranAbbr).append(Mobile).append(PhoneNo).append(Pan)
                .append(CardNo).append(Name).append(BankNo).append(ChannelNo)
                .append(PlatNo).append(MsgValidate).append(LoginPassword)
                .append(TrsPassword).append(FoudNo).append(DueDate)
                .append(Address).append(Career).append(AddressType)
                .append(WkUnit).append(BankInOut);

        return sb.toString();
    }
    
    /**
     * 获取银行名单查询表单 GREPBANKLIST
     */
    public static String buildBankListQuery() {
        StringBuilder sb = new StringBuilder();
        
        // Every value is a constant, so the query needs no bean and always yields the same string.
        sb.append("TranAbbr=GREPBANKLIST|");
        sb.append("QueryFlag=0|");
        sb.append("BankType=0|");
        sb.append("OpenFlag=0|");
        sb.append("BankInOut=11");
        
        return sb.toString();
    }
    
    /**
     * 支付表单（含证件号码）
     */
    public static String buildPaymentForm(BankBean result) {
        // Same fields as buildMerOrderPaymentForm, plus CertNo placed just before MerOrderNo.
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String CustName = "CustName=" + result.getAccountName() + "|";
        String AcNo = "AcNo=" + result.getAcNo() + "|";
        String Amount = "Amount=" + result.getAmount() + "|";
        String Pan = "Pan=" + result.getBankCardNo() + "|";
        String BankNo = "BankNo=" + result.getBankNo() + "|";
        String BankInOut = "BankInOut=" + result.getBankInOut() +"|";
        String CertNo = "CertNo=" + result.getCertNo() +"|";//证件号码
        String MerOrderNo = "MerOrderNo=" + result.getMerOrderNo();

        return TranAbbr + CustName +  AcNo + Amount + Pan + BankNo + BankInOut+ CertNo + MerOrderNo;
    }
    
    /**
     * 账户信息查询
     */
    public static String buildAccountQueryForm(BankBean result) {
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String AccType = "AccType=" + result.getAccType() + "|";
        String ChannelType = "ChannelType=" + result.getChannelType() + "|";
        String AcNo = "AcNo=" + result.getAcNo() + "|";
        // Here CardNo takes getPan, whereas buildFullBankCardForm puts the certificate number
        // under CardNo.
        String CardNo = "CardNo=" + result.getPan()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + AccType +  ChannelType + AcNo + CardNo + BankInOut;
    }
    
    /**
     * 客户信息查询
     */
    public static String buildCustomerInfoForm(BankBean result) {
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String AccType = "AccType=" + result.getAccType() + "|";
        String CustName = "CustName=" + result.getCustName()+"|";
        String ChannelType = "ChannelType=" + result.getChannelType()+"|";
        String AcNo = "AcNo=" + result.getAcNo()+"|";
        String CustId = "CustId=" + result.getCustId()+"|";
        String Pan = "Pan=" + result.getPan()+"|";
        String IdType = "IdType=" + result.getIdType()+"|";
        String IdNo = "IdNo=" + result.getIdNo()+"|";
        String PhoneNo = "PhoneNo=" + result.getPhoneNo()+"|";
        String StartDate = "StartDate=" + result.getStartDate()+"|";
        String SacExpDate = "SacExpDate=" + result.getSacExpDate()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + AccType +  CustName + ChannelType + AcNo + CustId + Pan + IdType + IdNo + PhoneNo + StartDate + SacExpDate + BankInOut;
    }
    
    /**
     * 客户完整信息表单
     */
    public static String buildFullCustomerForm(BankBean result) {
        
        // Holds the buildCustomerInfoForm fields plus TransNo, msgdate, operflag and smsKey, in a
        // different order, so the two builders are not interchangeable.
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String TransNo = "TransNo=" + result.getTransNo() + "|";
        String ChannelType = "ChannelType=" + result.getChannelType() + "|";//渠道代码
        String msgdate = "msgdate=" + result.getMsgdate() + "|"; //渠道日期
        String AccType = "AccType=" + result.getAccType() + "|";
        String AcNo = "AcNo=" + result.getAcNo()+"|";
        String CustId = "CustId=" + result.getCustId()+"|";
        String operflag = "operflag=" + result.getOperflag() + "|";//客户操作标识
        String Pan = "Pan=" + result.getPan()+"|";
        String CustName = "CustName=" + result.getCustName()+"|";
        String IdType = "IdType=" + result.getIdType()+"|";
        String IdNo = "IdNo=" + result.getIdNo()+"|";
        String PhoneNo = "PhoneNo=" + result.getPhoneNo()+"|";
        String smsKey = "smsKey=" + result.getSmsKey()+"|";
        String StartDate = "StartDate=" + result.getStartDate()+"|";
        String SacExpDate = "SacExpDate=" + result.getSacExpDate()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + TransNo +  ChannelType + msgdate + AccType + AcNo + CustId + operflag + Pan + CustName + IdType + IdNo + PhoneNo + smsKey + StartDate + SacExpDate + BankInOut;
    }
    
    /**
     * 构建 plain 与 uuid 的排序参数串
     */
    public  static String buildPlainUuidParams(String plain, String uuid) {
        // plain is left out when empty, but uuid is always added, even when null ("uuid=null").
        // With both present, "plain=abc" sorts before "uuid=42", giving "plain=abc&uuid=42".
        List<String> list = new ArrayList<String>();
        if (!StringUtil.isEmpty(plain)) {
            list.add("plain=" + plain);
        }
        list.add("uuid=" + uuid);
        
        StringBuilder result = joinSortedParams(list);
        return result.toString();
    }
    
    /**
     * 构建 sch_id 与 uuid 的排序参数串
     */
    public  static String buildSchIdUuidParams(String schuid, String schId) {
        List<String> list = new ArrayList<String>();
        if (!StringUtil.isEmpty(schId)) {
            list.add("sch_id=" + schId);
        }
        // Since 's' sorts before 'u', schuid "u1" with schId "7" gives "sch_id=7&uuid=u1"; with an
        // empty schId the result is just "uuid=u1".
        list.add("uuid=" + schuid);
        
        StringBuilder result = joinSortedParams(list);
        return result.toString();
    }

    /**
     * Compares whole "key=value" strings with String.compareTo, so the order is case-sensitive by
     * UTF-16 code unit and equal keys are ordered by value.
     */
    public static class ParamKeyComparator implements
            Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            try {
                return lhs.compareTo(rhs);
            }catch (Exception e) {
                return 0;
            }
        }
    }
    
    // 排序后以 & 连接
    public static StringBuilder joinSortedParams(List<String> list) {
    	// The list is sorted in place before the null check, so it must not be null, and the
    	// caller's list is left in sorted order.
    	Collections.sort(list, new ParamKeyComparator());
        
        StringBuilder result = new StringBuilder();
        // An empty list gives an empty builder.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // "&" goes after every item except the last: ["b=2", "a=1"] sorts to "a=1&b=2".
                if (i != list.size() - 1) {
                    result.append(list.get(i) + "&");
                }else {
                    result.append(list.get(i));
                }
            }
        }
        return result;
    }
    
    /**
     * 商户订单号支付表单
     */
    public static String buildMerOrderPaymentForm(BankBean result) {        
        // The payment form without a certificate number; MerOrderNo is the last field and takes no
        // "|".
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String CustName = "CustName=" + result.getAccountName() + "|";
        String AcNo = "AcNo=" + result.getAcNo() + "|";
        String Amount = "Amount=" + result.getAmount() + "|";
        String Pan = "Pan=" + result.getBankCardNo() + "|";
        String BankNo = "BankNo=" + result.getBankNo() + "|";
        String BankInOut = "BankInOut=" + result.getBankInOut() +"|";
        String MerOrderNo = "MerOrderNo=" + result.getMerOrderNo();

        return TranAbbr + CustName +  AcNo + Amount + Pan + BankNo + BankInOut+ MerOrderNo;
    }
    
    /**
     * 根据订单号查询
     */
    public static String buildOrderQueryForm(BankBean result) {
        
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        // MerOrderNos is inserted exactly as the getter returns it; no splitting or joining
        // happens here.
        String MerOrderNos = "MerOrderNos=" + result.getMerOrderNos() + "|";
        String OrderType = "OrderType=" + result.getOrderType()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + MerOrderNos + OrderType + BankInOut;
    }
    
    /**
     * 终端支付
     */
    public static String buildTermPaymentForm(BankBean result) {
        
        String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
        String MercDtTm = "MercDtTm=" + result.getMercDtTm() + "|";
        String TermSsn = "TermSsn=" + result.getTermSsn()+"|";
        String TranAmt = "TranAmt=" + result.getTranAmt()+"|";
        String TermCode = "TermCode=" + result.getTermCode()+"|";
        // ByMobile is always 1, and PayAcNo takes the account number from getAcNo.
        String ByMobile = "ByMobile=" + 1 +"|";
        String PayAcNo = "PayAcNo=" + result.getAcNo() +"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + MercDtTm + TermSsn +  TranAmt + TermCode + ByMobile + PayAcNo + BankInOut;
    }
    
    /**
     * 客户代码查询
     */
    public static String buildUserQueryForm(BankBean result) {
        
        String TranAbbr = "TranAbbr=" + result.getTranAbbr()+"|";
        // The smallest form here: TranAbbr, UserNo and BankInOut.
        String UserNo = "UserNo=" + result.getUserNo()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + UserNo + BankInOut;
    }
    
    /**
     * 账户验证
     */
    public static String buildCardAccountForm(BankBean result) {
        
        String TranAbbr = "TranAbbr=" + result.getTranAbbr()+"|";
        // CardNo here is the bank card number (getBankCardNo), not the certificate number as in
        // buildCardImageForm.
        String CardNo = "CardNo=" + result.getBankCardNo()+"|";
        String AcNo = "AcNo=" + result.getAcNo()+"|";
        String UserName = "UserName=" + result.getAccountName()+"|";
        String BankNo = "BankNo=" + result.getBankNo()+"|";
        String BankInOut = "BankInOut=" + result.getBankInOut();

        return TranAbbr + CardNo + AcNo + UserName + BankNo + BankInOut;
    }
    
    /**
     * 身份识别
     */
    public static String buildCardImageForm(BankBean result) {
    	// Unlike the other form builders, this string ends with "|" after DueDate and does not
    	// include BankInOut as the last field. Both images are inserted exactly as returned by
    	// their getters.
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("TranAbbr=" + result.getTranAbbr() + "|");
    	sb.append("BankInOut=" + result.getBankInOut() + "|");
    	sb.append("Name=" + result.getAccountName() + "|");
    	sb.append("CardNo=" + result.getCertNo() + "|");
    	sb.append("CardFrontImage=" + result.getCardFrontImage() + "|");
    	sb.append("CardBackImage=" + result.getCardBackImage() + "|");
    	sb.append("DueDate=" + result.getDueDate() + "|");    		
    	
    	return sb.toString();
    	
    }
    	
    
    /**
     * 转账
     */
    public static String buildTransferForm(BankBean result) {
    	StringBuilder sb = new StringBuilder();
    	
    	// The bank card number fills BankAcNo, OldAcNo, Account and payeeacc, and getAcNo fills
    	// both AcNo and VirtualAcNo.
    	sb.append("TranAbbr=" + result.getTranAbbr() + "|");
    	sb.append("AcNo=" + result.getAcNo() + "|");
    	sb.append("BankAcNo=" + result.getBankCardNo() + "|");
    	sb.append("BandNo=" + result.getBankNo() + "|");
    	sb.append("OldAcNo=" + result.getBankCardNo() + "|");
    	sb.append("Name=" + result.getAccountName() + "|");
    	sb.append("MoneyCode=01|");
    	// OtherBank is 0 only when the bank number equals "BJRCB" exactly. A null, empty or
    	// different value gives 1; the emptiness check comes first so equals is never called on
    	// null.
    	if (!StringUtil.isEmpty(result.getBankNo()) && result.getBankNo().equals("BJRCB")) {
    		sb.append("OtherBank=0|");
		}else {
			sb.append("OtherBank=1|");
		}
    	sb.append("VirtualAcNo=" + result.getAcNo() + "|");
    	sb.append("Account=" + result.getBankCardNo() + "|");
    	// CstmType, productflag, currency, quite_flag and EClsFlag are fixed constants, and none
    	// of them is read from the bean.
    	sb.append("CstmType=3|");
    	sb.append("productflag=1048|");
    	sb.append("payeeaccbank=" + result.getBankNo() + "|");
    	sb.append("payeeaccbankname=" + result.getBank_name() + "|");
    	sb.append("payeeacc=" + result.getBankCardNo() + "|");
    	sb.append("payeename=" + result.getAccountName() + "|");
    	sb.append("currency=01|");
    	sb.append("quite_flag=0|");
    	sb.append("EClsFlag=0|");
    	sb.append("BankInOut=" + result.getBankInOut());
    	
    	return sb.toString();
    	
    }
    
    
    /**
     * 添加绑定卡
     */
    public static String buildAddBankForm(BankBean result) {
    	// Adding a card sends the old bank number under BankNO and fixes OpFlage at 1.
    	String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
    	String UserName = "UserName=" + result.getAccountName() + "|";
    	String CardHolderId = "CardHolderId=" + result.getCertNo() + "|";
    	String AcNo = "AcNo=" + result.getAcNo() + "|";
    	String VirtualAcNo = "VirtualAcNo=" + result.getAcNo() + "|";
    	String BankNO = "BankNO=" + result.getOldBankNo() + "|"; //旧银行编号
    	String NewBankNO = "NewBankNO=" + result.getNewBankNO() + "|";
    	String BankCode = "BankCode=" + result.getBankCode() + "|";
    	String OpFlage = "OpFlage=1|";
    	String Mobile = "Mobile=" + result.getMobilePhone() + "|";
    	String MobileCode = "MobileCode=" + result.getMobileCode() + "|";
    	String BankInOut = "BankInOut=" + result.getBankInOut();
    	
    	return TranAbbr + UserName + CardHolderId + AcNo + VirtualAcNo + BankNO + NewBankNO + BankCode + OpFlage + Mobile + MobileCode + BankInOut;
    }
    
    /**
     * 修改绑定卡
     */
    public static String buildModifyBankForm(BankBean result) {
    	String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
    	String UserName = "UserName=" + result.getAccountName() + "|";
    	String CardHolderId = "CardHolderId=" + result.getCertNo() + "|";
    	String AcNo = "AcNo=" + result.getAcNo() + "|";
    	String VirtualAcNo = "VirtualAcNo=" + result.getAcNo() + "|";
    	// When modifying, BankNO is sent empty and OpFlage is 2. Only NewBankNO carries a bank
    	// number.
    	String BankNO = "BankNO=" + "|";
    	String NewBankNO = "NewBankNO=" + result.getNewBankNO() + "|"; //新银行编号
    	String BankCode = "BankCode=" + result.getBankCode() + "|";
    	String OpFlage = "OpFlage=2|";
    	String Mobile = "Mobile=" + result.getMobilePhone() + "|";
    	String MobileCode = "MobileCode=" + result.getMobileCode() + "|";
    	String BankInOut = "BankInOut=" + result.getBankInOut();
    	
    	// Mobile comes before OpFlage here, the reverse of buildAddBankForm, so the two forms
    	// differ in field order as well as in values.
    	return TranAbbr + UserName + CardHolderId + AcNo + VirtualAcNo + BankNO + NewBankNO + BankCode + Mobile + OpFlage + MobileCode + BankInOut;
    }
    
    /**
     * 持卡人查询
     */
    public static String buildCardHolderQueryForm(BankBean result) {
    	// Holds only the name, certificate number and account number beside TranAbbr and
    	// BankInOut.
    	String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
    	String UserName = "UserName=" + result.getAccountName() + "|";
    	String CardHolderId = "CardHolderId=" + result.getCertNo() + "|";
    	String AcNo = "AcNo=" + result.getAcNo() + "|";
    	String BankInOut = "BankInOut=" + result.getBankInOut();
    	
    	return TranAbbr + UserName + CardHolderId + AcNo + BankInOut;
    }
    
    /**
     * 绑定卡（身份识别）
     */
    public static String buildIdentityForm(BankBean result) {
    	String TranAbbr = "TranAbbr=" + result.getTranAbbr() + "|";
    	String CustName = "CustName=" + result.getCustName() + "|";
    	String IdNo = "IdNo=" + result.getIdNo() + "|";
    	String IdExDate = "IdExDate=" + result.getIdExDate() + "|";
    	// The image fields go out under the keys ImageBaseFront and ImageBaseBack, not
    	// CardFrontImage and CardBackImage as in buildCardImageForm.
    	String CardFrontImage = "ImageBaseFront=" + result.getCardFrontImage() + "|";
    	String CardBackImage = "ImageBaseBack=" + result.getCardBackImage() + "|";    	
    	String BankInOut = "BankInOut=" + result.getBankInOut();
    	
    	return TranAbbr + CustName + IdNo + IdExDate + CardFrontImage + CardBackImage +BankInOut;
    }
    
    
    /**
     * 实体转化
     */
    public static BankBean toBankBean(BankCardResultBean card) {
    	// A null card gives null.
    	if (card != null) {
    		BankBean result = new BankBean();
    		result.setMobilePhone(card.getPhone_no());
    		result.setCertNo(card.getId_no());
    		result.setBankCardNo(card.getBankcard_no());
    		result.setAccountName(card.getName());
    		result.setBankNo(card.getBank_code());
    		result.setPhone_no_secret(card.getPhone_no_secret());
    		
    		// The JSON in propertys is parsed into card.property, overwriting that field on the
    		// card passed in. When propertys is empty, any property already on the card is kept
    		// and used.
    		if (!StringUtil.isEmpty(card.getPropertys())) {
    			card.property = new Gson().fromJson((card.getPropertys()),BankCardProperty.class);
			}
    		
    		// AcNo, UserNo, BoundNo and the three E* fields are copied only when a property object
    		// exists; otherwise they are left unset on the new bean.
    		if (card.property != null) {
    			result.setAcNo(card.property.getAcNo());
    			result.setUserNo(card.property.getUserNo());
    			result.setBoundNo(card.property.getBoundNo());
    			
    			result.EProtocolAcNo = card.property.getEProtocolAcNo();
        		result.EAccountOpenJnlNo = card.property.getEAccountOpenJnlNo();
        		result.EAcNo = card.property.getEAcNo();
			}
    		
    		
    		return result;
    	}
    	return null;
    }
    
    /**
     * 确认绑定卡时产生 用以本地持久化
     */
    public static BankCardResultBean toBankCardResultBean(BankBean result) {
    	// A null bean gives null. Contact and card fields map one-to-one onto the result bean.
    	if (result != null) {
    		BankCardResultBean card = new BankCardResultBean();
    		card.setPhone_no(result.getMobilePhone());
    		card.setId_no(result.getCertNo());
    		card.setBankcard_no(result.getBankCardNo());
    		card.setName(result.getAccountName());
    		card.setBank_code(result.getBankNo());
    		// The stored property holds AcNo, UserNo, BoundNo and the three E* fields, so a card
    		// converted back through toBankBean keeps them.
    		BankCardProperty bprop = new BankCardProperty();
    		bprop.setAcNo(result.getAcNo());
    		bprop.setUserNo(result.getUserNo());
    		bprop.setBoundNo(result.getBoundNo());
    		bprop.setEAccountOpenJnlNo(result.EAccountOpenJnlNo);
    		bprop.setEAcNo(result.EAcNo);
    		bprop.setEProtocolAcNo(result.EProtocolAcNo);
    		card.setProperty(bprop);
    		// The property is stored both as an object and as JSON in propertys. toBankBean parses
    		// propertys first whenever it is non-empty.
    		card.setPropertys(new Gson().toJson(bprop));
    		return card;
    	}
    	return null;
    }
    
    // 私钥签名
    public static String signWithPrivateKey(Context context, String toSign) {
        try {
        	// The key text is cached in the application's phone field. On the first call the field
        	// is empty, so the asset is read once and stored there, and later calls skip the asset
        	// read.
        	String privateKeyString = XwgcApplication.getInstance().phone;
        	if (StringUtil.isEmpty(privateKeyString)) {
        		String privateKeyName = "ynxy_private.pem";
	            InputStream inputStream = context.getResources().getAssets()
	                    .open(privateKeyName);
	            privateKeyString = FileUtils.readString(inputStream);
	            XwgcApplication.getInstance().phone = privateKeyString;
        	}
            // The key is parsed again on every call; only the text is cached.
            PrivateKey privateKey = loadPrivateKey("RSA", new ByteArrayInputStream(privateKeyString.getBytes()));
            
            Signature signature = Signature
                    .getInstance("SHA256WithRSA");
            signature.initSign(privateKey);
            // getBytes uses the platform default charset, so the signed bytes depend on that
            // encoding.
            signature.update(toSign.getBytes());

            byte[] signed = signature.sign();
            // Each signature byte becomes two lowercase hex digits; for example, a 2048-bit key
            // gives 256 bytes and 512 characters.
            return new String(toHexString(signed));
        } catch (InvalidKeySpecException invalidKeyException) {
            invalidKeyException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    public static String toHexString(byte[] bytes) {  
        StringBuilder stringbuilder = new StringBuilder("");  
        for (int j = 0; j < bytes.length; j++) {  
            //一个字节转成二个十六进制  
            String stmp = Integer.toHexString(bytes[j] & 0xFF);  
            stringbuilder.append(  
                    //一位时补0
                   (stmp.length() == 1) ? "0" + stmp : stmp);  
            stringbuilder.append("");  
        }  
        return stringbuilder.toString().trim();  
    }
    
    public static PrivateKey loadPrivateKey(String algorithm,
            InputStream ins) throws Exception {
        // A null stream or an empty algorithm name returns null instead of throwing.
        if (ins == null || StringUtil.isEmpty(algorithm)) {
            return null;
        }
        // Requires the "BC" provider; if it is not registered, getInstance throws and the caller's
        // catch handles it.
        KeyFactory keyFactory = KeyFactory
                .getInstance(algorithm, "BC");// 加载私钥

        // Reads the whole stream as text, Base64-decodes those bytes and parses the result as a
        // PKCS#8 encoded private key.
        byte[] encodedKey = StreamUtil.readText(ins).getBytes();
        encodedKey = Base64.decodeBase64(encodedKey);
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
    }
    
    /**
     * 将请求参数转换为签名串：键名转小写后排序，以 & 连接
     * @param param 请求参数
     * @return 签名串，失败时为空串
     */
    public static String buildSignStringFromParams(RequestParams param) {
        try {
            List<String> list = new ArrayList<String>();
            // A null param, or one whose toString is empty, falls through to return "".
            if (param != null && !StringUtil.isEmpty(param.toString())) {
                String paramStr = param.toString();
                
                // The text from param.toString() is treated as "key=value" pairs separated by "&".
                String[] splits = paramStr.split("&");
                if (splits != null && splits.length > 0) {
                    for (int i = 0; i < splits.length; i++) {
                        String item = splits[i];
                        if (item.contains("=")) {
                            String[] listts = item.split("=");
                            // Only the text before the first "=" is lowercased; the rest of the
                            // item, including any further "=", is kept as is. For example,
                            // "Sign=a=b" becomes "sign=a=b".
                            String value = (listts[0].toLowerCase()+item.substring(listts[0].length(), item.length()));
                            
                            list.add(value);
                        } else {
                            // Items without "=" are kept unchanged.
                            list.add(item);
                        }
                    }
                }
                
                // Sorting happens after lowercasing, so "TranAbbr=x&amount=5" comes out as
                // "amount=5&tranabbr=x".
                StringBuilder result = joinSortedParams(list);
                return result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
