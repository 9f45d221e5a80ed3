/*
 * Response holding a total and a list of AttendSet rows, with status fields inherited from
 * StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.AttendSet;

import java.util.List;

public class AttendSetList extends StatusBean {

    public int total;
    public List<AttendSet> list;
}
