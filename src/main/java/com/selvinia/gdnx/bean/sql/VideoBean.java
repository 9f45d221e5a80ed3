/*
 * Holds one video entry as a LitePal model, so each private field becomes a column of its table
 * when the object is saved through LitePalSupport, while duration and _id, marked @Column(ignore =
 * true), exist only on the object. The class is Serializable, letting a whole entry be handed
 * between components, and serialization still carries the ignored public fields because they are
 * not transient. There is no logic besides getters and setters, and its fields match VideoFileBean
 * one for one, so a column change here does not carry over to that class by itself.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class VideoBean extends LitePalSupport implements Serializable{
    /**
     * video_id is a plain String column; nothing here marks it unique, so duplicates are possible
     * if the same entry is saved twice.
     */
    private String video_id;
    private String ccid;
    private String oid;
    private String album_id;
    private int mobile;
    private String media;
    /**
     * mediatime, creat_at and filesize are long, so their columns hold 64-bit integers; no unit is
     * fixed by this class.
     */
    private long mediatime;
    private String title;
    private String desc;
    private String location_str;
    private long creat_at;
    private String day;
    private int comment_num;
    private String realname;
    private String faceimg;
    private String orgname;
    private int access;
    private String thumb;
    private String topName;
    private long filesize;
    private int collected;
    /**
     * duration is public yet also has accessors below; because it is ignored, a VideoBean loaded
     * from the database has duration 0 until it is set again.
     */
    @Column(ignore = true)
    public int duration;
    /**
     * _id has no accessors and no column, so it is only read or written directly on the object and
     * is lost on reload.
     */
    @Column(ignore = true)
    public String _id;
    public String getVideo_id() {
        return video_id;
    }
    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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
    public String getThumb() {
        return thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public String getTopName() {
        return topName;
    }
    public void setTopName(String topName) {
        this.topName = topName;
    }
    public long getFilesize() {
        return filesize;
    }
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
    public int getCollected() {
        return collected;
    }
    public void setCollected(int collected) {
        this.collected = collected;
    }

    /**
     * Reads the ignored field, so the result reflects only what was set on this instance, not
     * anything stored.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
