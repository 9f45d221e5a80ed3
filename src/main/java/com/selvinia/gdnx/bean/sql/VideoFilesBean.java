/*
 * Describes one video collection record as a LitePal model; unlike the other beans in this package
 * it marks no field @Column(ignore = true), so each private field of a supported type is a
 * candidate column of its table. It is Serializable so the full record can be passed as one
 * object. The class only stores values through getters and setters, with no checks, so the ranges
 * and meanings of the int and long fields are left to whoever sets them.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class VideoFilesBean extends LitePalSupport implements Serializable {
    /**
     * id is an int with its own getter and setter, whereas the related beans identify entries by
     * String fields such as album_id.
     */
    private int id;
    private String title;
    private String desc;
    /**
     * privates is an int, not a boolean, so any integer is accepted and stored as is.
     */
    private int privates;
    private String oid;
    private String album_id;
    private String realname;
    private int photo_num;
    private String ccid;
    /**
     * creat_at and modify_at are both long; nothing here keeps modify_at at or after creat_at.
     */
    private long creat_at;
    private long modify_at;
    private String faceimg;
    private String orgname;
    private String thumb;
    /**
     * topoid is an int here, and topname is spelled differently from topName in VideoBean, so code
     * copying between them must map it by hand.
     */
    private int topoid;
    private String topname;
    private int access;
    /**
     * year is a plain int with no range check, so 0 is what a record holds until it is set.
     */
    private int year;
    private String cover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getPrivates() {
        return privates;
    }

    public void setPrivates(int privates) {
        this.privates = privates;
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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public long getCreat_at() {
        return creat_at;
    }

    public void setCreat_at(long creat_at) {
        this.creat_at = creat_at;
    }

    public long getModify_at() {
        return modify_at;
    }

    public void setModify_at(long modify_at) {
        this.modify_at = modify_at;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getTopoid() {
        return topoid;
    }

    public void setTopoid(int topoid) {
        this.topoid = topoid;
    }

    public String getTopname() {
        return topname;
    }

    public void setTopname(String topname) {
        this.topname = topname;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
