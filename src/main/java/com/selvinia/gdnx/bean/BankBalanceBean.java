/*
 * Holds the reply to a bank balance query by adding four string fields, each with a getter and
 * setter, to BankResponeBean. Amounts are kept as text, so callers must parse them before doing
 * any arithmetic.
 */
package com.selvinia.gdnx.bean;

/**
 * 类描述：查询银行接口余额返回的bean对象
 */
public class BankBalanceBean extends BankResponeBean {

    /**
     * All four values are stored exactly as set; nothing here checks their format or converts
     * them.
     */
    private String AcFreeBal;
    private String FreezeAmount;
    private String UsableAmount;
    private String OnlineCheckResult;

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
}
