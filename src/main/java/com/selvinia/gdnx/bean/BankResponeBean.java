/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class BankResponeBean implements Serializable {

	private static final long serialVersionUID = 1L;


}
