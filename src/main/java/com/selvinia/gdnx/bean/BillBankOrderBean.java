/*
 * Serializable holder of four values, status, paid_at, pay_at and pay_id, each read and written
 * through a plain getter and setter with no checks.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BillBankOrderBean implements Serializable {

	/**
	 * Fixed at 1, so serialized instances are checked against this value rather than a computed
	 * one.
	 */
	private static final long serialVersionUID = 1L;

	private String status;
	private long paid_at;
	private long pay_at;
	private String pay_id;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getPaid_at() {
		return paid_at;
	}

	public void setPaid_at(long paid_at) {
		this.paid_at = paid_at;
	}

	public long getPay_at() {
		return pay_at;
	}

	public void setPay_at(long pay_at) {
		this.pay_at = pay_at;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

}
