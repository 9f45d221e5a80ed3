/*
 * Carries a status, a total count and one list of BannounceBean entries.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.BannounceBean;

import java.util.List;

public class BannounceListResultBean {

    public int status;
    public int total;
    public List<BannounceBean> list;
}
