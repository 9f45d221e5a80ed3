/*
 * Holds one bank card's settings and details as a LitePal row. Extending LitePalSupport lets
 * callers save, query and delete instances through LitePal, and Serializable lets a whole instance
 * be passed by Java serialization. Every value is simply stored and returned. No method checks,
 * converts or links fields, so the flag strings mean whatever the code that fills them puts in.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class BankCardBean extends LitePalSupport implements Serializable{
    /**
     * Most fields are private and reached only through the paired getters and setters below. The
     * setters assign with no validation, so null and empty strings are stored exactly as given.
     */
    private String OpenType;
    private String BankName;
    private String DataNo;
    private String BankLogoUrl;
    private String TerminalType;
    private String OpenFlag;
    private String BankId;
    /**
     * IsCertType is the only int among the Is* flags, and the rest are strings. Code comparing
     * them must use the matching type, and an unset IsCertType reads as 0 rather than null.
     */
    private int IsCertType;
    private String SupportType;
    private String IsMobile;
    private String IsAcNo;
    private String IsCertNo;
    private String IsName;
    private String IsExpireDate;
    private String IsCvv;
    /**
     * Both limits are kept as text and nothing here parses them. A caller doing arithmetic must
     * convert them and handle a null or non-numeric value itself.
     */
    private String BankDayLimit;
    private String BankLimit;
    /**
     * bankCardNo starts lower-case unlike its siblings. Because its setter's parameter has the
     * same name, the setter needs this. to reach the field.
     */
    private String bankCardNo;
    /**
     * These seven fields are public and have no accessors, so callers read and write them
     * directly. No getter or setter in this class touches them.
     */
    public String Address;
    public String AddressType;
    public String AddressTypeName;
    public String Career;
    public String CarrerName;
    public String WkUnit;
    public String DueDate;


    public String getOpenType() {
        return OpenType;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankLogoUrl() {
        return BankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        BankLogoUrl = bankLogoUrl;
    }

    public int getIsCertType() {
        return IsCertType;
    }

    public void setIsCertType(int isCertType) {
        IsCertType = isCertType;
    }

    public String getSupportType() {
        return SupportType;
    }

    public void setSupportType(String supportType) {
        SupportType = supportType;
    }

    public String getDataNo() {
        return DataNo;
    }

    public void setDataNo(String dataNo) {
        DataNo = dataNo;
    }


    public String getIsMobile() {
        return IsMobile;
    }

    public void setIsMobile(String isMobile) {
        IsMobile = isMobile;
    }

    public String getIsAcNo() {
        return IsAcNo;
    }

    public void setIsAcNo(String isAcNo) {
        IsAcNo = isAcNo;
    }

    public String getIsCertNo() {
        return IsCertNo;
    }

    public void setIsCertNo(String isCertNo) {
        IsCertNo = isCertNo;
    }

    public String getIsName() {
        return IsName;
    }

    public void setIsName(String isName) {
        IsName = isName;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public String getOpenFlag() {
        return OpenFlag;
    }

    public void setOpenFlag(String openFlag) {
        OpenFlag = openFlag;
    }


    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getIsExpireDate() {
        return IsExpireDate;
    }

    public void setIsExpireDate(String isExpireDate) {
        IsExpireDate = isExpireDate;
    }

    public String getIsCvv() {
        return IsCvv;
    }

    public void setIsCvv(String isCvv) {
        IsCvv = isCvv;
    }

    public String getBankDayLimit() {
        return BankDayLimit;
    }

    public void setBankDayLimit(String bankDayLimit) {
        BankDayLimit = bankDayLimit;
    }

    public String getBankLimit() {
        return BankLimit;
    }

    public void setBankLimit(String bankLimit) {
        BankLimit = bankLimit;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
