/*
 * Response holder with a status code, a total count and a list of AblumBean rows.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.AblumBean;

import java.util.List;

public class AblumListBean {

    public int status;
    public int total;
    public List<AblumBean> list;
}
