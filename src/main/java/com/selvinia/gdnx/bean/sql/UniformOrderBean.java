/*
 * LitePal-mapped order record with plain columns for ids, subject, amount, count, creation and
 * payment times, and status. It also holds the activity and product data twice, once as stored
 * strings and once as in-memory objects. The accessors only read and write fields.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.UniformOrderActivtyBean;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class UniformOrderBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String bill_id;
	private String order_id;
	private String subject;
	private int amount;
	private int num;
	private String products;
	/**
	 * creat_at and paid_at default to 0 until set; nothing here ties paid_at to status.
	 */
	private long creat_at;
	private String oid;
	private int status;
	private String pay_id;
	private long paid_at;
	/**
	 * activitys and products are the stored forms, and activity and product below are their object
	 * forms. Nothing in this class builds the objects from the strings or writes them back.
	 */
	private String activitys;
	@Column(ignore = true)
	public UniformOrderActivtyBean activity;
	/**
	 * Excluded from the table, so this list is null after a database load, and LitePal does not
	 * link UniformProductBean rows to the order through it.
	 */
	@Column(ignore = true)
	public List<UniformProductBean> product;
	/**
	 * product_names and product_ids are public stored columns, kept apart from products and not
	 * derived from it here.
	 */
	public String product_names;
	public String product_ids;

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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public long getPaid_at() {
		return paid_at;
	}

	public void setPaid_at(long paid_at) {
		this.paid_at = paid_at;
	}

	public String getActivitys() {
		return activitys;
	}

	public void setActivitys(String activitys) {
		this.activitys = activitys;
	}

	public UniformOrderActivtyBean getActivity() {
		return activity;
	}

	public void setActivity(UniformOrderActivtyBean activity) {
		this.activity = activity;
	}

	/**
	 * Returns the held list itself, so callers share it with the bean.
	 */
	public List<UniformProductBean> getProduct() {
		return product;
	}

	public void setProduct(List<UniformProductBean> product) {
		this.product = product;
	}

	public String getProduct_names() {
		return product_names;
	}

	public void setProduct_names(String product_names) {
		this.product_names = product_names;
	}

	public String getProduct_ids() {
		return product_ids;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

}
