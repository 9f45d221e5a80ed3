/*
 * Bill record that LitePal can store as a table row, because the class extends LitePalSupport, and
 * that Java can serialize. Scalar values such as ids, amounts, type, status and refund figures are
 * plain columns, while bill_item, refunds, childs and order_list hold related objects only in
 * memory. Every value has a plain getter and setter, so nothing here keeps the text columns and
 * the object lists consistent.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.BillBankOrderBean;
import com.selvinia.gdnx.bean.BillDetailChildBean;
import com.selvinia.gdnx.bean.BillItemBean;
import com.selvinia.gdnx.bean.RefundBean;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class BillBankBean extends LitePalSupport implements Serializable {

	/**
	 * The explicit serial version stops Java serialization from deriving one from the class shape;
	 * changing this value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * LitePal treats a field named id as the table's row id.
	 */
	private int id;
	private String bill_id;
	private String order_id;
	private int ccid;
	/**
	 * amount and refunds_amount are ints whose unit is not fixed here; both default to 0.
	 */
	private int amount;
	private int type;
	private String note;
	/**
	 * Public but still a persisted column, so it can change without going through setStatus.
	 */
	public int status;
	private String bid;
	/**
	 * bill_items, order_lists and refundss are text columns that sit beside the ignored object
	 * fields below. No code here converts between the two forms, so whoever fills one must fill
	 * the other.
	 */
	private String bill_items;
	private String order_lists;
	private int refunds_amount;
	private int refunds_status;
	private String refundss;
	/**
	 * The ignore flag keeps this field and the next three out of LitePal's table, so they are not
	 * filled when a row is loaded and exist only on in-memory instances.
	 */
	@Column(ignore = true)
	public BillItemBean bill_item;
	@Column(ignore = true)
	public List<RefundBean> refunds;
	@Column(ignore = true)
	public List<BillDetailChildBean> childs;
	@Column(ignore = true)
	public List<BillBankOrderBean> order_list;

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

	public int getCcid() {
		return ccid;
	}

	public void setCcid(int ccid) {
		this.ccid = ccid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBill_items() {
		return bill_items;
	}

	public void setBill_items(String bill_items) {
		this.bill_items = bill_items;
	}

	public String getOrder_lists() {
		return order_lists;
	}

	public void setOrder_lists(String order_lists) {
		this.order_lists = order_lists;
	}

	public int getRefunds_amount() {
		return refunds_amount;
	}

	public void setRefunds_amount(int refunds_amount) {
		this.refunds_amount = refunds_amount;
	}

	public int getRefunds_status() {
		return refunds_status;
	}

	public void setRefunds_status(int refunds_status) {
		this.refunds_status = refunds_status;
	}

	public String getRefundss() {
		return refundss;
	}

	public void setRefundss(String refundss) {
		this.refundss = refundss;
	}

	public BillItemBean getBill_item() {
		return bill_item;
	}

	public void setBill_item(BillItemBean bill_item) {
		this.bill_item = bill_item;
	}

	public List<RefundBean> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<RefundBean> refunds) {
		this.refunds = refunds;
	}

	public List<BillDetailChildBean> getChilds() {
		return childs;
	}

	public void setChilds(List<BillDetailChildBean> childs) {
		this.childs = childs;
	}

	public List<BillBankOrderBean> getOrder_list() {
		return order_list;
	}

	public void setOrder_list(List<BillBankOrderBean> order_list) {
		this.order_list = order_list;
	}

}
