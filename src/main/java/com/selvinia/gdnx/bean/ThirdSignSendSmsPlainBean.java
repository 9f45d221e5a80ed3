/*
 * Extends CodeBean with a PlainBaseBean held in the capitalised field Plain.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ThirdSignSendSmsPlainBean extends CodeBean implements Serializable{
    public PlainBaseBean Plain;
}
