/*
 * Describes one business entry with bank_id, account, status and the sch_ids array. Every field is
 * public and unchecked, and created_at is kept as a String.
 */
package com.selvinia.gdnx.bean;

/**
 * Description:校园收银台  获取支持银行接口
 */
public class SchoolBusiness {
    public String _id;
    public String name;
    public String bank_id;
    public String account;
    public String cname;
    public String created_at;
    public String created_uid;
    public String bankinout;
    public String status;
    public String bus_no;
    public String[] sch_ids;
}
