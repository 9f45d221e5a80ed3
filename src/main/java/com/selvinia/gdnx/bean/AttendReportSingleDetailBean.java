/*
 * One serializable detail row of an attendance report, as held in AttendReportSingleBean.detail.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class AttendReportSingleDetailBean implements Serializable {

    public long datetime; //记录日期
    public int attend_type; //考勤类型
    public int attend_time_type; //时间类别
    public String content; //考勤内容
    public float noam_time_count; //时间总长

}
