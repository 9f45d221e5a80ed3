/*
 * Serializable page of SmsBean records with a status and a total, where total is set independently
 * of the list size.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.io.Serializable;
import java.util.List;

public class SmsListRecBean implements Serializable {

    public int status;

    public int total;

    public List<SmsBean> list;

}
