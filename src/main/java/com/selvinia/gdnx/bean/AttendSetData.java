/*
 * Plain data holder for one attendance setting, with start and end times kept as strings, type
 * codes and content text.
 */
package com.selvinia.gdnx.bean;

public class AttendSetData {

    public int attend_type;
    public int accid;
    public int type;
    public String start_time;
    public String end_time;
    public int attend_time_type;
    public String content;

}
