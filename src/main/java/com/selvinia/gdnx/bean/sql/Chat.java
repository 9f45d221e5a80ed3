/*
 * Conversation row persisted through LitePal and Java-serializable. It holds a tag, a title, the
 * last content, a latmid string, a timestamp and three ints, type, stick and isnew, all behind
 * plain accessors without validation.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class Chat extends LitePalSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tag;
	private int type;
	private int stick;
	private String title;
	private String lastContent;
	private int isnew;
	/**
	 * Although it is declared after the other fields, LitePal still treats a field named id as the
	 * row id.
	 */
	private int id;
	/**
	 * Stored as a long; this class does not keep it in step with lastContent or latmid.
	 */
	private long lastTimeStamp;
	private String latmid;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLastContent() {
		return lastContent;
	}

	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}

	public int getIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getLastTimeStamp() {
		return lastTimeStamp;
	}

	public void setLastTimeStamp(long lastTimeStamp) {
		this.lastTimeStamp = lastTimeStamp;
	}

	public String getLatmid() {
		return latmid;
	}

	public void setLatmid(String latmid) {
		this.latmid = latmid;
	}

}
