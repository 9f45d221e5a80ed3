/*
 * Holds one score record as a LitePal model: extending LitePalSupport maps the class to a table
 * whose columns come from its fields, except those marked @Column(ignore = true), which exist only
 * on the object. Implementing Serializable lets a whole record be passed as one object, and
 * because the ignored public fields are not transient, Java serialization still carries them. The
 * class has no logic beyond field access, so what gets stored is exactly what callers set.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.ScoreStudentBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ScoreBean extends LitePalSupport implements Serializable{
    private String ccid;
    private String oid;
    private String title;
    private String subject;
    private int exam_type;
    private long pubtime;
    private long examtime;//考试时间
    private String realname;
    private String faceimg;
    private String orgname;
    /**
     * The student list is never written to the table; only strData below is a column, so a record
     * read back from the database has data null until a caller fills it again, and anything that
     * must survive a save has to be carried in strData.
     */
    @Column(ignore = true)
    public List<ScoreStudentBean> data;
    private String strData;
    private int status;
    private String sId;
    /**
     * The initializer gives 0, the same as the int default, so a new record starts with isread at
     * 0 until setIsread changes it.
     */
    private int isread = 0;
    /**
     * _id is excluded from the table and has no accessors; it holds a value only while this object
     * lives and is read or written directly.
     */
    @Column(ignore = true)
    public String _id;
    /**
     * Also ignored by the table, so whatever is set here, through the field or the accessors
     * below, is gone when the record is loaded again from the database.
     */
    @Column(ignore = true)
    public String scoreselfasstudent;
    /**
     * Adding, renaming or removing a non-ignored field like this one changes the table LitePal
     * builds from this class.
     */
    private int collected;
    public String getCcid() {
        return ccid;
    }
    public void setCcid(String ccid) {
        this.ccid = ccid;
    }
    public String getOid() {
        return oid;
    }
    public void setOid(String oid) {
        this.oid = oid;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public int getExam_type() {
        return exam_type;
    }
    public void setExam_type(int exam_type) {
        this.exam_type = exam_type;
    }
    public long getPubtime() {
        return pubtime;
    }
    public void setPubtime(long pubtime) {
        this.pubtime = pubtime;
    }
    public long getExamtime() {
        return examtime;
    }
    public void setExamtime(long examtime) {
        this.examtime = examtime;
    }
    public String getRealname() {
        return realname;
    }
    public void setRealname(String realname) {
        this.realname = realname;
    }
    public String getFaceimg() {
        return faceimg;
    }
    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }
    public String getOrgname() {
        return orgname;
    }
    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
    public String getStrData() {
        return strData;
    }
    public void setStrData(String strData) {
        this.strData = strData;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getsId() {
        return sId;
    }
    public void setsId(String sId) {
        this.sId = sId;
    }
    public int getIsread() {
        return isread;
    }
    public void setIsread(int isread) {
        this.isread = isread;
    }
    public String getScoreselfasstudent() {
        return scoreselfasstudent;
    }
    public void setScoreselfasstudent(String scoreselfasstudent) {
        this.scoreselfasstudent = scoreselfasstudent;
    }
    public int getCollected() {
        return collected;
    }
    public void setCollected(int collected) {
        this.collected = collected;
    }


}
