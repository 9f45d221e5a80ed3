/*
 * Serializable timetable entry: a weekday as int week and week_txt, start and end as int lines
 * with text forms, a topoid and a place.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * 课表
 */
public class Schedule implements Serializable {

    public String _id;

    public String sid;

    public int week;

    public String week_txt;

    public int topoid;

    public int time_start_line;

    public String time_start_line_txt;

    public int time_end_line;

    public String time_end_line_txt;

    public String place;

}
