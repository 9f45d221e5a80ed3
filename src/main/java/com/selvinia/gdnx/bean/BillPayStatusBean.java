/*
 * Public-field record of one payment: status, payer info, bill and order identifiers, an integer
 * amount and a long paid_at time.
 */
package com.selvinia.gdnx.bean;

public class BillPayStatusBean {
    public int status;
    public BillPayStatusUserInfoBean user_info;
    public String month;
    public int sch_id;
    public String subject;
    public String bill_id;
    public int amount;
    public int oid;
    public String _id;
    public String ccid;
    public long paid_at;
    public String order_id;
}
