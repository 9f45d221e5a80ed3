/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.selvinia.gdnx.bean;

public class NoUuidException extends Exception{
	private static final long serialVersionUID = 1L;

	public NoUuidException(){
		super();
	}

	public NoUuidException(String detailMessage){
		super(detailMessage);
	}
}
