/*
 * A LitePal model for an album row that can also be serialized. Each private field without an
 * ignore annotation is mapped to a table column, and the getters and setters only read and write
 * those fields. The class comment gives a sample list item whose keys these fields mirror.
 * Renaming a field changes both its column and its match with the reply keys.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AblumBean extends LitePalSupport implements Serializable {
    /**
     * status : 0
     * total : 16
     * list : [{"id":687,"title":"测试家长更新1","desc":"","privates":1,"oid":"30110811","album_id":"20190906687","realname":"","photo_num":2,"ccid":"","creat_at":1567754462,"modify_at":1567754462,"faceimg":"","thumb":"","orgname":"","topoid":0,"topname":"","last_img_id":1470,"access":0}]
     */

    private int id;
    private String title;
    private String desc;
    /**
     * An int flag; the sample value is 1.
     */
    private int privates;
    private String oid;
    private String album_id;
    private String realname;
    /**
     * photo_num is kept as the server sends it and is not recomputed from any list of photos here.
     */
    private int photo_num;
    private String ccid;
    /**
     * Stored as long with the ten-digit numeric values of the sample, and not converted to dates
     * here.
     */
    private long creat_at;
    private long modify_at;
    private String faceimg;
    private String orgname;
    private String thumb;
    /**
     * topoid is an int here, whereas UserInfoInSchoolBean holds it as a String, so values cannot
     * be copied between the two without conversion.
     */
    private int topoid;
    private String topname;
    /**
     * An int with no range check; the sample value is 0.
     */
    private int access;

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

}
