/*
 * Serializable type declaring no fields, so its instances carry no state.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ImageFloder implements Serializable {

	private static final long serialVersionUID = 1L;


}
