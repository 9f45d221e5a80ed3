/*
 * Status response carrying one BannounceBean item, null until assigned.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BannounceBean;

public class BannounceDetailResultBean extends StatusBean {
    public BannounceBean item;
}
