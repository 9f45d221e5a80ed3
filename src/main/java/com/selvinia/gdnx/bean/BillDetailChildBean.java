/*
 * Serializable holder of a subject string and two int values, amount and months, each read and
 * written through a plain getter and setter with no checks.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BillDetailChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subject;
	/**
	 * An int, so amounts above 2,147,483,647 cannot be held.
	 */
	private int amount;
	private int months;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

}
