/*
 * LitePal-mapped record with the plain fields of an activity: bill id, subject, time range,
 * status, delivery type and payment type. The accessors copy values in and out with nothing
 * checked, so for example end_time is never compared with start_time.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UniformActivtyBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String bill_id;
	private String subject;
	/**
	 * descs and desc are two separate columns with separate accessors; writing one leaves the
	 * other unchanged.
	 */
	private String descs;
	private long start_time;
	private long end_time;
	private int status;
	private String oid;
	private int express_type;
	/**
	 * bankpay_type and desc are public as well as having accessors, so they can be set without the
	 * setters, with the same result.
	 */
	public int bankpay_type;
	public String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public int getExpress_type() {
		return express_type;
	}

	public void setExpress_type(int express_type) {
		this.express_type = express_type;
	}

	public int getBankpay_type() {
		return bankpay_type;
	}

	public void setBankpay_type(int bankpay_type) {
		this.bankpay_type = bankpay_type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
