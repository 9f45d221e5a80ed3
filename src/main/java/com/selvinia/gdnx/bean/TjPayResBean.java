/*
 * Holds a payment result as eight private Strings with plain getters and setters, and is wrapped
 * by TjPayResResultBean as res.
 */
package com.selvinia.gdnx.bean;

public class TjPayResBean {
    private String code;
    private String msg;
    private String payFlowId;
    /**
     * rtnStatus is a String kept apart from code, and this class compares neither of them, so a
     * caller checking the outcome must choose which one to read.
     */
    private String rtnStatus;
    /**
     * paymentAmount and transTime are Strings, so callers must parse them and cope with null or
     * malformed text before doing arithmetic or date handling.
     */
    private String paymentAmount;
    private String transTime;
    /**
     * resErrMsg and msg are independent fields, so setting one never fills the other.
     */
    private String resErrMsg;
    private String op_name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    public void setPayFlowId(String payFlowId) {
        this.payFlowId = payFlowId;
    }

    public String getRtnStatus() {
        return rtnStatus;
    }

    public void setRtnStatus(String rtnStatus) {
        this.rtnStatus = rtnStatus;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getResErrMsg() {
        return resErrMsg;
    }

    public void setResErrMsg(String resErrMsg) {
        this.resErrMsg = resErrMsg;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }
}
