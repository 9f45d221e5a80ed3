/*
 * A LitePal model for an attendance setting, with one column per private field and the public _id
 * marked ignore. It does not implement Serializable, unlike the other sql beans shown. The sample
 * comments list the keys it mirrors, including a short second block with type and current_time.
 * The getters and setters only read and write fields. The access and attendId fields are declared
 * after their accessors, which Java permits, so their place in the file has no effect on
 * behaviour.
 */
package com.selvinia.gdnx.bean.sql;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description: 获取考勤类型
 */
public class AttendSet extends LitePalSupport{


    /**
     * ccid : 123456
     * oid : 123456
     * type : 123456
     * content : 企业微信客户端更新大会
     * pubtime : 1578971541
     * orgname :
     * realname :
     * faceimg :
     * start_time : 1578971541
     * end_time : 1578971541
     * attend_type : 2
     * attend_time_type : 3
     * collected : 0
     * receipted : 0
     * pubtime_txt : 2020-01-14
     * start_time_txt : 2020-01-14 06:05:41
     * end_time_txt : 2020-01-14 06:05:41
     * access : 0
     */

    @Column(ignore = true)
    public String _id;

    /**
     * account :
     * mobile :
     * afaceimg :
     * arealname :
     */

    private String arealname;
    /**
     * The a-prefixed name and face image match the second sample block, whose account and mobile
     * keys have no fields here.
     */
    private String afaceimg;

    /**
     * ccid and oid are ints here while other beans use strings, so an empty value in a reply has
     * no int form to land in.
     */
    private int ccid;
    private int oid;
    /**
     * accid has no key in the samples, so it stays 0 unless it is set.
     */
    private int accid;
    private int type;
    /**
     * Two int codes; the sample gives 2 and 3.
     */
    private int attend_type;
    private int attend_time_type;
    /**
     * The times are longs, and each has a preformatted _txt string that is stored separately.
     */
    private long start_time;
    private long end_time;
    private String content;
    /**
     * Paired with a type in the second sample; it is stored like the other numeric times, with no
     * conversion.
     */
    private long current_time;
    private long pubtime;
    private String orgname;
    private String realname;
    private String faceimg;
    private int collected;
    private int receipted;

    public String getArealname() {
        return arealname;
    }

    public void setArealname(String arealname) {
        this.arealname = arealname;
    }

    public String getAfaceimg() {
        return afaceimg;
    }

    public void setAfaceimg(String afaceimg) {
        this.afaceimg = afaceimg;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getAccid() {
        return accid;
    }

    public void setAccid(int accid) {
        this.accid = accid;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttend_type() {
        return attend_type;
    }

    public void setAttend_type(int attend_type) {
        this.attend_type = attend_type;
    }

    public int getAttend_time_type() {
        return attend_time_type;
    }

    public void setAttend_time_type(int attend_time_type) {
        this.attend_time_type = attend_time_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPubtime() {
        return pubtime;
    }

    public void setPubtime(long pubtime) {
        this.pubtime = pubtime;
    }


    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getReceipted() {
        return receipted;
    }

    public void setReceipted(int receipted) {
        this.receipted = receipted;
    }

    /**
     * The _txt fields hold text the server has already formatted, stored next to the numeric
     * timestamps without any check that the two match.
     */
    private String pubtime_txt;
    private String start_time_txt;
    private String end_time_txt;

    public String getPubtime_txt() {
        return pubtime_txt;
    }

    public void setPubtime_txt(String pubtime_txt) {
        this.pubtime_txt = pubtime_txt;
    }

    public String getStart_time_txt() {
        return start_time_txt;
    }

    public void setStart_time_txt(String start_time_txt) {
        this.start_time_txt = start_time_txt;
    }

    public String getEnd_time_txt() {
        return end_time_txt;
    }

    public void setEnd_time_txt(String end_time_txt) {
        this.end_time_txt = end_time_txt;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * An int copied from the reply without validation; the sample value is 0.
     */
    private int access;

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    /**
     * attendId has no key in the samples, so it is null unless a caller sets it.
     */
    private String attendId;

    /**
     * type : 2
     * current_time : 1578993986
     */



    public long getCurrent_time() {
        // Returns the stored value unchanged; it stays 0 if the reply carried no current_time key.
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }


}
