/*
 * LitePal-mapped cart entry holding a product's id, serial, name, size list, amount, merchant,
 * media and type. It also holds the chosen size, count, model type and remark, plus fields such as
 * oid, bill_id, express_type and bankpay_type. Every accessor only reads or writes its field.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UniformShopCartBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * product_id, num, size, model_type, remark and name match UniformProductBean's fields by name
	 * and type; a conversion between the two classes has to copy each one.
	 */
	private String product_id;
	private String product_sn;
	private String name;
	private String size_lists;
	private int amount;
	private String merchant_no;
	private String merchant_name;
	private String mediass;
	private int product_type;
	private String oid;
	private String bill_id;
	/**
	 * size is a separate column from size_lists; setting one does not update or check against the
	 * other.
	 */
	private String size;
	/**
	 * num and amount are separate ints that nothing here multiplies or checks, so no total is kept
	 * in this class.
	 */
	private int num;
	/**
	 * express_type and bankpay_type have the same names and types as fields in UniformActivtyBean,
	 * but nothing here copies between the two.
	 */
	private int express_type;
	private int model_type;
	private String remark;
	private int bankpay_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_sn() {
		return product_sn;
	}

	public void setProduct_sn(String product_sn) {
		this.product_sn = product_sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize_lists() {
		return size_lists;
	}

	public void setSize_lists(String size_lists) {
		this.size_lists = size_lists;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getMerchant_no() {
		return merchant_no;
	}

	public void setMerchant_no(String merchant_no) {
		this.merchant_no = merchant_no;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getMediass() {
		return mediass;
	}

	public void setMediass(String mediass) {
		this.mediass = mediass;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getExpress_type() {
		return express_type;
	}

	public void setExpress_type(int express_type) {
		this.express_type = express_type;
	}

	public int getModel_type() {
		return model_type;
	}

	public void setModel_type(int model_type) {
		this.model_type = model_type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getBankpay_type() {
		return bankpay_type;
	}

	public void setBankpay_type(int bankpay_type) {
		this.bankpay_type = bankpay_type;
	}

}
