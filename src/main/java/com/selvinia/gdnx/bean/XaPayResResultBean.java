package com.selvinia.gdnx.bean;

public class XaPayResResultBean {

    /**
     * Upper-case names are kept exactly, and every value, codes included, stays a String.
     */
    public String  H_RSP_CODE;//应答码

    public String  H_RSP_MSG;//应答信息

    public String  ORDER_STATUS;//订单状态   参见订单状态

    public String   BANK_TYPE;// 得到输入卡的卡类型（DC/CC/BILLPAY）默认：DC--借记卡
    public String   isMpassFlag;//历史用，固定传‘PAYMENT_PC’
    public String   DYNAMIC_KEY;//：历史用，固定传‘--’

}
