/*
 * Describes one refund with an int amount and status, String identifiers and note, long refunds_at
 * and refunded_at values, and a nested RefundBankResBean.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class RefundBean implements Serializable{
    public String refunds_id;
    public int amount;
    public int status;
    public String before_amount;
    public String created_uid;
    public long refunds_at ;
    public String note;
    public RefundBankResBean bank_re;
    public long refunded_at;
}
