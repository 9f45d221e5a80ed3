/*
 * Row type for a message record stored through LitePal. Each field not marked ignore becomes a
 * column, and the getters and setters only read and write fields, with no checks or conversion.
 * receivers is the stored string form, while receiver is the in-memory list that stays out of the
 * table.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import java.io.Serializable;
import java.util.List;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class SmsBean extends LitePalSupport implements Serializable {

	/**
	 * Explicit version for Java serialization; keeping it fixed means adding or removing fields
	 * does not by itself make earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String smsid;
	private String ccid;
	private String sender;
	private String content;
	private String taskid;
	/**
	 * sendtime and receivetime stay 0 when never set, since neither the setters nor any
	 * constructor here applies another value.
	 */
	private long sendtime;
	private long receivetime;
	private String info;
	private String oid;
	private int amount;
	private int sent_num;
	private int total_num;
	private int status;
	private String receivers;
	private int isread;
	private int collected;
	/**
	 * sqsid, realname and pubtime are public and also have accessors; the setters do nothing more
	 * than assign, so direct writes behave the same.
	 */
	public String sqsid;
	public String realname;
	public long pubtime;
	/**
	 * Kept out of the table, so an SmsBean loaded from the database has receiver null until code
	 * sets it. It is not transient, so Java serialization still writes it.
	 */
	@Column(ignore = true)
	private List<SmsDetailReceiverBean> receiver;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSmsid() {
		return smsid;
	}

	public void setSmsid(String smsid) {
		this.smsid = smsid;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public long getSendtime() {
		return sendtime;
	}

	public void setSendtime(long sendtime) {
		this.sendtime = sendtime;
	}

	public long getReceivetime() {
		return receivetime;
	}

	public void setReceivetime(long receivetime) {
		this.receivetime = receivetime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getSent_num() {
		return sent_num;
	}

	public void setSent_num(int sent_num) {
		this.sent_num = sent_num;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReceivers() {
		return receivers;
	}

	public void setReceivers(String receivers) {
		this.receivers = receivers;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public String getSqsid() {
		return sqsid;
	}

	public void setSqsid(String sqsid) {
		this.sqsid = sqsid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	/**
	 * Returns the held list itself, not a copy, so changes made through it show in this bean.
	 */
	public List<SmsDetailReceiverBean> getReceiver() {
		return receiver;
	}

	public void setReceiver(List<SmsDetailReceiverBean> receiver) {
		this.receiver = receiver;
	}

}
