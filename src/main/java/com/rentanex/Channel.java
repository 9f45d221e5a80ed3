/*
 * Holds a channel name, a token and a sequence number as a plain mutable record.
 */
package com.rentanex;

public class Channel {

	public String cname;
	public String token;
	public int seq;

}
