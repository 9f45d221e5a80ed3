/*
 * Serializable holder of a status and a server array; getServer returns the stored array itself,
 * not a copy.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] server;
	private int status;

	public String[] getServer() {
		return server;
	}

	public void setServer(String[] server) {
		this.server = server;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
