/*
 * A serializable LitePal model for an attendance report. The persisted columns hold the report id,
 * counts, totals, a text lists field, the organisation and the time range. Two public fields, the
 * parsed list and status, are marked ignore, so they live only on the object in memory. No code
 * here converts between list and lists, so anything that fills one must keep the other up to date
 * itself.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.AttendReportSingleBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class AttendReportBean extends LitePalSupport implements Serializable {
    /**
     * Not stored by LitePal, so it is empty after loading from the database unless the caller
     * fills it again from lists.
     */
    @Column(ignore = true)
    public List<AttendReportSingleBean> list;

    /**
     * A long, wide enough for identifiers past the int range.
     */
    private long report_id;
    private int total;
    private int stu_total;
    private int noam_total;
    /**
     * A float, so a fractional total keeps its fraction but is subject to float rounding.
     */
    private float noam_time_total;
    /**
     * The one persisted form of the report entries, held as a single string.
     */
    private String lists;
    private String oid;
    private String orgname;
    private int type;
    /**
     * Unlike in other beans, start_time and end_time are strings here and are stored exactly as
     * given.
     */
    private String start_time;
    private String end_time;
    /**
     * Kept only on the object in memory; a row read back from LitePal always has status 0.
     */
    @Column(ignore = true)
    public int status;

    public long getReport_id() {
        return report_id;
    }

    public void setReport_id(long report_id) {
        this.report_id = report_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStu_total() {
        return stu_total;
    }

    public void setStu_total(int stu_total) {
        this.stu_total = stu_total;
    }

    public int getNoam_total() {
        return noam_total;
    }

    public void setNoam_total(int noam_total) {
        this.noam_total = noam_total;
    }

    public float getNoam_time_total() {
        return noam_time_total;
    }

    public void setNoam_time_total(float noam_time_total) {
        this.noam_time_total = noam_time_total;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
