/*
 * Serializable record of a ccid, a real name and a face image string, with getters and setters.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class HonorReceiver implements  Serializable {
	/**
	 * A fixed id keeps serialized forms compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String ccid;
	private String realname;
	private String faceimg;
	public String getCcid() {
		return ccid;
	}
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	
	
	

}
