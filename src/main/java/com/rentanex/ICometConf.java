/*
 * Bundles server host, port and url with a channel allocator and the message and connection
 * callbacks.
 */
package com.rentanex;

public class ICometConf {

	public String host;
	public String port;
	public String url;
	public ChannelAllocator channelAllocator;
	public ICometCallback iCometCallback;
	public IConnCallback iConnCallback;

}
