/*
 * Serializable holder of a list of UniformProductBean entries, together with an amount, a count,
 * and name, address and mobile strings. amount is text and num is an int, and neither is computed
 * from products here, so callers must keep all three in step.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.UniformProductBean;
import java.io.Serializable;
import java.util.List;

public class UniformCartBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, so the list can be replaced directly as well as through setProducts.
	 */
	public List<UniformProductBean> products;
	private String amount;
	private int num;
	private String address;
	private String name;
	private String mobile;

	public List<UniformProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<UniformProductBean> products) {
		this.products = products;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
