/*
 * Holds a status and one SmsBean as item, and declares status itself rather than extending
 * StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.io.Serializable;

public class SmsDetailRecBean implements Serializable {

    public int status;

    public SmsBean item;

}
