/*
 * Status response carrying one BlogBean item, null until assigned.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BlogBean;

public class BlogResultBean extends StatusBean {
    public BlogBean item;
}
