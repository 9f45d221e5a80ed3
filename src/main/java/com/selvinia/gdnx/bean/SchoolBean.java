/*
 * Holds three int fields: sch_id, user_type and sch_nums.
 */
package com.selvinia.gdnx.bean;

public class SchoolBean {
    public int sch_id;
    public int user_type;
    public int sch_nums;
}
