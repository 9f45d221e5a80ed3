/*
 * Serializable billing-item record whose fields are all public, with getters and setters for most
 * of them, so each value can be read or changed directly or through an accessor. Times, month and
 * counts are ints here, so a long value needs a cast to be stored. oidss and oids have no
 * accessors.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BillTeacherBean implements Serializable{

		/**
		 * oidss is a single String and oids is a String array; nothing here keeps the two in step.
		 */
		public String oidss;
        public int paid_amounts;
        public int paid_nums;
        /**
         * pay_end and pay_start hold only int range, up to 2147483647, so a long time value needs
         * an explicit cast and wraps if it is larger.
         */
        public int pay_end;
        public int sendsms;
        public int status;
        public int pay_start;
        public String subject;
        public int created_at;
        public int sch_id;
        public int check_count;
        public String description;
        public String _id;
        public int fee_num;
        public int fee_type;
        public int pay_nums;
        public String bill_id;
        public String bus_no;
        /**
         * month is an int here but a String in BillItemBean, so copying between the two types
         * needs a conversion.
         */
        public int month;
        /**
         * Null until assigned; it has no accessor, so it is set and read through the field.
         */
        public String[]  oids;
        public int pay_amounts;
        public int created_ccid;

	/**
	 * The accessors only read and write the public fields, so a direct assignment elsewhere
	 * bypasses them with the same result.
	 */
	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getBus_no() {
		return bus_no;
	}

	public void setBus_no(String bus_no) {
		this.bus_no = bus_no;
	}

	public int getCheck_count() {
		return check_count;
	}

	public void setCheck_count(int check_count) {
		this.check_count = check_count;
	}

	public int getCreated_at() {
		return created_at;
	}

	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}

	public int getCreated_ccid() {
		return created_ccid;
	}

	public void setCreated_ccid(int created_ccid) {
		this.created_ccid = created_ccid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFee_num() {
		return fee_num;
	}

	public void setFee_num(int fee_num) {
		this.fee_num = fee_num;
	}

	public int getFee_type() {
		return fee_type;
	}

	public void setFee_type(int fee_type) {
		this.fee_type = fee_type;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getPaid_amounts() {
		return paid_amounts;
	}

	public void setPaid_amounts(int paid_amounts) {
		this.paid_amounts = paid_amounts;
	}

	public int getPaid_nums() {
		return paid_nums;
	}

	public void setPaid_nums(int paid_nums) {
		this.paid_nums = paid_nums;
	}

	public int getPay_amounts() {
		return pay_amounts;
	}

	public void setPay_amounts(int pay_amounts) {
		this.pay_amounts = pay_amounts;
	}

	public int getPay_end() {
		return pay_end;
	}

	public void setPay_end(int pay_end) {
		this.pay_end = pay_end;
	}

	public int getPay_nums() {
		return pay_nums;
	}

	public void setPay_nums(int pay_nums) {
		this.pay_nums = pay_nums;
	}

	public int getPay_start() {
		return pay_start;
	}

	public void setPay_start(int pay_start) {
		this.pay_start = pay_start;
	}

	public int getSch_id() {
		return sch_id;
	}

	public void setSch_id(int sch_id) {
		this.sch_id = sch_id;
	}

	public int getSendsms() {
		return sendsms;
	}

	public void setSendsms(int sendsms) {
		this.sendsms = sendsms;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	


}
