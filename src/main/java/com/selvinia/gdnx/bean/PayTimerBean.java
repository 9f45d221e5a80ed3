/*
 * Pairs an order_id with a count that starts at 61.
 */
package com.selvinia.gdnx.bean;

public class PayTimerBean {
	public int count = 61;
	public String order_id;
}
