/*
 * Holds status, total and a list of ScoreBean records, without extending StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.List;

public class ScoreListBean {
    public int status;
    public int total;
    public List<ScoreBean> list;
}
