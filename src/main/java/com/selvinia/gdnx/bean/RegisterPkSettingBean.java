/*
 * Holds one record: a String pkid, several int identifiers, six two-letter int fields, a long
 * pubtime with a separate text form, display strings, and int flags. All fields are private with
 * plain getters and setters, except the public _id. The class is embedded as item in
 * RegisterPkSettingResultBean. Nothing is validated, so the setters store any value, including
 * null strings and negative ints.
 */
package com.selvinia.gdnx.bean;

public class RegisterPkSettingBean {
    /**
     * _id is public and has no accessor, so it is read and written directly, while every other
     * field goes through its getter and setter.
     */
    public String _id;
    private String pkid;
    private int ccid;
    private int oid;
    private int gid;
    private int topoid;
    /**
     * The six int fields from sx to sw default to 0 when unset and have only pass-through
     * accessors.
     */
    private int sx;
    private int ls;
    private int dl;
    private int wl;
    private int hx;
    private int sw;
    /**
     * pubtime and pubtime_txt are set independently, so setting one never updates the other and
     * callers must keep them consistent.
     */
    private long pubtime;
    private String realname;
    private String orgname;
    private String faceimg;
    /**
     * collected, receipted and access are plain ints that default to 0 when unset, and this class
     * attaches no meaning to any particular value.
     */
    private int collected;
    private int receipted;
    private String pubtime_txt;
    private int access;

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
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

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getTopoid() {
        return topoid;
    }

    public void setTopoid(int topoid) {
        this.topoid = topoid;
    }

    public int getSx() {
        return sx;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }

    public int getLs() {
        return ls;
    }

    public void setLs(int ls) {
        this.ls = ls;
    }

    public int getDl() {
        return dl;
    }

    public void setDl(int dl) {
        this.dl = dl;
    }

    public int getWl() {
        return wl;
    }

    public void setWl(int wl) {
        this.wl = wl;
    }

    public int getHx() {
        return hx;
    }

    public void setHx(int hx) {
        this.hx = hx;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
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

    public String getPubtime_txt() {
        return pubtime_txt;
    }

    public void setPubtime_txt(String pubtime_txt) {
        this.pubtime_txt = pubtime_txt;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
