/*
 * Holds a cell's ids and texts as a mutable bean with no logic. The string fields other than
 * className have getters and setters. The int ids, section, sectionOrder and className have only
 * setters here. Every field is an int or a String, so the whole object serializes without extra
 * work.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;

/**
 * One timetable cell: its position, the lesson it holds and the texts shown for it. Passed to PkKebiaoDetailDialog as a Serializable extra.
 */
public class ContentInfo implements Serializable {

    /**
     * Until a setter runs, ints stay 0 and texts stay null; getters return null for any text never
     * set, so display code must allow for it.
     */
    private int cid;
    private int hid;
    private int lid;
    private int section;
    private int sectionOrder;
    private String lieDesc;
    private String hangDesc;
    private String content;
    private String subjectName;
    private String teacherName;
    private String roomName;
    private String className;
    private String description;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public String getLieDesc() {
        return lieDesc;
    }

    public void setLieDesc(String lieDesc) {
        this.lieDesc = lieDesc;
    }

    public String getHangDesc() {
        return hangDesc;
    }

    public void setHangDesc(String hangDesc) {
        this.hangDesc = hangDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
