/*
 * Holds one notification as a LitePal model. Its text, numbers and times are stored, while info
 * and the attach array are marked ignored and live only on the Java object. The stored attachs
 * string and the in-memory attach array are separate fields, and this class never derives one from
 * the other. Accessors only read or write fields, without checks.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.NotifInfo;
import java.io.Serializable;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class NotifBean extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private int kind;
	private String attachs;
	private int type;
	/**
	 * An int timer with no range check; unset reads 0.
	 */
	private int timer;
	private String datealarm;
	private int sort;
	private String nid;
	/**
	 * Not a column. Java serialization writes it with the bean, so serializing a bean with info
	 * set works only if NotifInfo is itself Serializable.
	 */
	@Column(ignore = true)
	private NotifInfo info;
	private int isread;
	private int receipt;
	private int status;
	/**
	 * Public and not stored. setAttach keeps the caller's array reference rather than a copy.
	 */
	@Column(ignore = true)
	public String[] attach;
	/**
	 * Kept as a long, separate from sendtime below. Neither is filled in automatically, and both
	 * read 0 until set.
	 */
	private long receivetime;
	private String ccid;
	private String sender;
	/**
	 * Public but also has accessors. Unlike attach it carries no ignore annotation, so it is
	 * mapped along with the private fields.
	 */
	public int position;
	private long sendtime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getAttachs() {
		return attachs;
	}

	public void setAttachs(String attachs) {
		this.attachs = attachs;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	public String getDatealarm() {
		return datealarm;
	}

	public void setDatealarm(String datealarm) {
		this.datealarm = datealarm;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public NotifInfo getInfo() {
		return info;
	}

	public void setInfo(NotifInfo info) {
		this.info = info;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String[] getAttach() {
		return attach;
	}

	public void setAttach(String[] attach) {
		this.attach = attach;
	}

	public long getReceivetime() {
		return receivetime;
	}

	public void setReceivetime(long receivetime) {
		this.receivetime = receivetime;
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long getSendtime() {
		return sendtime;
	}

	public void setSendtime(long sendtime) {
		this.sendtime = sendtime;
	}

}
