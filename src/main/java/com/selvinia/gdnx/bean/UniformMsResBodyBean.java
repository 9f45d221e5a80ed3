/*
 * Holds the fields of a payment response body, with one public string per field and no logic. It
 * matches the nested "responseBody" object in the class comment.
 */
package com.selvinia.gdnx.bean;

/**
 * {
 * "responseBody": {
 * "tradeType": "01",                                      //交易类型 默认文档}
 * }
 */
public class UniformMsResBodyBean {

    /**
     * Kept as a string so that a code like the sample "01" keeps its leading zero.
     */
    public String tradeType;
    public String cbCode;
    public String x;
    public String refNo;
    public String voucherNo;
    public String bankTradeNo;
    public String bankOrderNo;
    public String tradeStatus;
    public String cupTsamNo;
    public String cupTermId;
    public String merchantSeq;
    public String batchNo;
    public String cardType;
    public String cardName;
    public String merchantName;
    /**
     * fee and amount are strings, so a caller must parse them before doing arithmetic and must
     * handle null or empty values itself.
     */
    public String fee;
    public String amount;
    public String cardNo;
    public String orderInfo;
    public String remark;
    public String corpReserve;
    public String centerInfo;

}
