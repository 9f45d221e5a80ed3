/*
 * Pairs a single string of ccids with an int count.
 */
package com.selvinia.gdnx.bean;

public class ContactHolder {
	public String strCcids;
	public int contactNumber;  //通讯录私信
}
