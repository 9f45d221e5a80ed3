/*
 * Holds the four fields of one parsed stream line. The fields are public so a parser can fill them
 * directly; the getters only read them and toString prints all four.
 */
package com.rentanex.message;

/**
 * One line of the iComet stream: {"type":"data","cname":"...","seq":12,"content":"..."}.
 */
public class CometMessage {

	public String type;
	public String cname;
	public int seq;
	public String content;

	public String getType() {
		return type;
	}

	public String getCname() {
		return cname;
	}

	public int getSeq() {
		return seq;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "CometMessage{type=" + type + ", cname=" + cname + ", seq=" + seq + ", content=" + content + "}";
	}
}
