/*
 * A LitePal-persisted, Serializable record of one photo entry, covering its ids, album, media,
 * time, title, text, location and poster details, plus comment, access and collected counters. It
 * holds only private fields with getters and setters, except _id, which LitePal ignores. No logic
 * beyond field storage lives here.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PhotoBean extends LitePalSupport implements Serializable {
    /**
     * LitePal skips _id when mapping columns, so it is not saved with the record.
     */
    @Column(ignore = true)
    public String _id;
    /**
     * photo_id is a separate String field from the ignored _id and is stored as a normal column.
     */
    private String photo_id;
    private String ccid;
    /**
     * Here oid is a single String, while the pan beans hold oid as a String array.
     */
    private String oid;
    private String album_id;
    private int mobile;
    private String media;
    /**
     * mediatime is a long, kept apart from creat_at, which is also a long.
     */
    private long mediatime;
    private String title;
    private String desc;
    private String location_str;
    private long creat_at;
    /**
     * day is a String, not a date type. Any parsing or formatting happens outside this class.
     */
    private String day;
    /**
     * comment_num, access and collected are ints and start at 0 until set.
     */
    private int comment_num;
    private String realname;
    private String faceimg;
    private String orgname;
    /**
     * access is an int here but a String in PxListBean. Code that moves values between them has to
     * convert.
     */
    private int access;
    private int collected;

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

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

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public long getMediatime() {
        return mediatime;
    }

    public void setMediatime(long mediatime) {
        this.mediatime = mediatime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation_str() {
        return location_str;
    }

    public void setLocation_str(String location_str) {
        this.location_str = location_str;
    }

    public long getCreat_at() {
        return creat_at;
    }

    public void setCreat_at(long creat_at) {
        this.creat_at = creat_at;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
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

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }
}
