/*
 * Holds one message as a LitePal model with no ignored fields, so every instance field, the
 * boolean included, is a candidate column. The class adds no logic: each accessor reads or writes
 * a single field, with no checks on nulls or ranges. Primitive fields start at 0 or false, so a
 * fresh message cannot be told apart from one whose numbers were explicitly set to zero.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class MessageInfo extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String httpUrl;
	private int msgSendType;
	private String gid;
	private String largePath;
	/**
	 * Kept as a long, and 0 when never set.
	 */
	private long sendtime;
	private int type;
	private int sid;
	private int id;
	private String content;
	private int status;
	private String sender;
	/**
	 * An int taken as given by the setter, negatives included. No unit conversion happens here.
	 */
	private int mediaDuration;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 are stored unchanged.
	 */
	private int isread;
	private String receiver;
	private String sendername;
	/**
	 * Follows the JavaBeans rule for booleans, so it is read through isInvalidMicrovideo rather
	 * than a get method.
	 */
	private boolean invalidMicrovideo;
	private String gname;

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public int getMsgSendType() {
		return msgSendType;
	}

	public void setMsgSendType(int msgSendType) {
		this.msgSendType = msgSendType;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getLargePath() {
		return largePath;
	}

	public void setLargePath(String largePath) {
		this.largePath = largePath;
	}

	public long getSendtime() {
		return sendtime;
	}

	public void setSendtime(long sendtime) {
		this.sendtime = sendtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getMediaDuration() {
		return mediaDuration;
	}

	public void setMediaDuration(int mediaDuration) {
		this.mediaDuration = mediaDuration;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public boolean isInvalidMicrovideo() {
		return invalidMicrovideo;
	}

	public void setInvalidMicrovideo(boolean invalidMicrovideo) {
		this.invalidMicrovideo = invalidMicrovideo;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

}
