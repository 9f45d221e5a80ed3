/*
 * Plain data holder for one attendance entry: type, accid, attendance and time category codes, and
 * content text.
 */
package com.selvinia.gdnx.bean;

public class AttendData {

    public int type;
    public int accid;
    public int attend_type;
    public int attend_time_type;
    public String content;

}
