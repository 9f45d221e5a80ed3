/*
 * Serializable name with an array of child strings.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class IntroBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public String[] child;
}
