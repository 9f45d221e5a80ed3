/*
 * Serializable report for one accid, with its arealname and afaceimg strings, a float time total,
 * a list of detail rows and a detailStr string.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;
import java.util.List;

public class AttendReportSingleBean implements Serializable {

    public String accid;
    public String arealname;
    public String afaceimg;
    public float noam_time_count;
    public List<AttendReportSingleDetailBean> detail;
    public String detailStr;

}
