/*
 * Serializable billing item holding its payment setting, due and paid counts and amounts, status,
 * pay window, and creation and fee data behind plain getters and setters. Counts and amounts are
 * ints and times are longs, so a fresh instance reports 0 for those, while the String fields and
 * pay_setting start as null.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BillItemBean implements Serializable {

    private String _id;
    private String month;
    /**
     * pay_setting is public and also has accessors, so it can be replaced either way; code must
     * handle null until it is assigned.
     */
    public BillBankPaySetting pay_setting;//缴费项设置

    /**
     * pay_nums and paid_nums are separate ints, and nothing here keeps paid_nums at or below
     * pay_nums; the same holds for the two amount fields.
     */
    private int pay_nums;//应缴条数
    private int pay_amounts;//应缴金额

    private String bill_id;
    private int paid_nums;//实缴条数
    private int paid_amounts;//实缴金额
    private int status;


    /**
     * created_at is a long, while created_ccid, sch_id, fee_type and fee_num are ints; all default
     * to 0.
     */
    private long created_at;
    private int created_ccid;
    private int sch_id;
    private int fee_type;
    private int  fee_num;
	/**
	 * Reads subject, declared just below; Java allows methods to use fields declared later.
	 */
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * 缴费名称
	 */
	private String  subject;
	/**
	 * 缴费描述
	 */
    private String description;
    
    public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The window bounds are independent longs; the setters accept any pair, including an end
	 * earlier than the start.
	 */
	private long pay_start;
    private long pay_end;
    private String bus_no;

	public long getPay_start() {
		return pay_start;
	}

	public void setPay_start(long pay_start) {
		this.pay_start = pay_start;
	}

	public long getPay_end() {
		return pay_end;
	}

	public void setPay_end(long pay_end) {
		this.pay_end = pay_end;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBus_no() {
		return bus_no;
	}

	public void setBus_no(String bus_no) {
		this.bus_no = bus_no;
	}

	public int getFee_type() {
		return fee_type;
	}

	public void setFee_type(int fee_type) {
		this.fee_type = fee_type;
	}

	public int getFee_num() {
		return fee_num;
	}

	public void setFee_num(int fee_num) {
		this.fee_num = fee_num;
	}

	public int getSch_id() {
		return sch_id;
	}

	public void setSch_id(int sch_id) {
		this.sch_id = sch_id;
	}

	public int getCreated_ccid() {
		return created_ccid;
	}

	public void setCreated_ccid(int created_ccid) {
		this.created_ccid = created_ccid;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public int getPaid_nums() {
		return paid_nums;
	}

	public void setPaid_nums(int paid_nums) {
		this.paid_nums = paid_nums;
	}

	public int getPaid_amounts() {
		return paid_amounts;
	}

	public void setPaid_amounts(int paid_amounts) {
		this.paid_amounts = paid_amounts;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public int getPay_nums() {
		return pay_nums;
	}

	public void setPay_nums(int pay_nums) {
		this.pay_nums = pay_nums;
	}

	public int getPay_amounts() {
		return pay_amounts;
	}

	public void setPay_amounts(int pay_amounts) {
		this.pay_amounts = pay_amounts;
	}

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public BillBankPaySetting getPay_setting() {
		return pay_setting;
	}

	public void setPay_setting(BillBankPaySetting pay_setting) {
		this.pay_setting = pay_setting;
	}

}
