/*
 * Serializable holder of an int status and a list of Contactinfo entries; getUsers returns the
 * stored list itself, which is null until setUsers runs.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import java.io.Serializable;
import java.util.List;

public class MultiUserRecBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private List<Contactinfo> users;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Contactinfo> getUsers() {
		return users;
	}

	public void setUsers(List<Contactinfo> users) {
		this.users = users;
	}

}
