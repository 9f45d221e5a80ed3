/*
 * A LitePal-backed record of one pan file entry: extending LitePalSupport lets LitePal save,
 * update and query it, and Serializable lets it travel whole between components. Most fields are
 * scalar values with plain getters and setters. Two static setContent2 overloads convert between
 * this class and PanBean in either direction. Only a fixed subset of eight fields survives those
 * conversions.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PanDownloadBean extends LitePalSupport implements Serializable {
    /**
     * The ignore flag tells LitePal not to map _id to a table column, so its value is never stored
     * or loaded by LitePal. The field is public and has no accessors in this class.
     */
    @Column(ignore = true)
    public String _id;
    private String pan_id;
    private String ccid;
    /**
     * The creation time is held as a long, so a caller that builds this bean must supply a numeric
     * value.
     */
    private long creat_at;
    private String dir_id;
    private String desc;
    /**
     * The size is a long, which fits files larger than the int range.
     */
    private long filesize;
    private String filetype;
    private int level;
    private int mobile;
    private long modify_at;
    private String psort;
    private int schoolshare;
    private int status;
    private int sort;
    private String subject;
    private String title;
    private String top_pid;
    private String topoid;
    private String realname;
    private String convert;
    private String ext;
    /**
     * Unlike filesize, length is kept as a String; any numeric use needs parsing by the caller.
     */
    private String length;
    private String media;
    private String thumb;
    /**
     * These three arrays are public with no getters or setters, so callers read and write them
     * directly.
     */
    public String[] oid;
    public String[] collect;
    public String[] download;
    /**
     * These three arrays are private, and this class declares no accessor for any of them.
     */
    private String[] share, read, tag;


    public String getPan_id() {
        return pan_id;
    }

    public void setPan_id(String pan_id) {
        this.pan_id = pan_id;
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

    public String getDir_id() {
        return dir_id;
    }

    public void setDir_id(String dir_id) {
        this.dir_id = dir_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public long getModify_at() {
        return modify_at;
    }

    public void setModify_at(long modify_at) {
        this.modify_at = modify_at;
    }

    public String getPsort() {
        return psort;
    }

    public void setPsort(String psort) {
        this.psort = psort;
    }

    public int getSchoolshare() {
        return schoolshare;
    }

    public void setSchoolshare(int schoolshare) {
        this.schoolshare = schoolshare;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop_pid() {
        return top_pid;
    }

    public void setTop_pid(String top_pid) {
        this.top_pid = top_pid;
    }

    public String getTopoid() {
        return topoid;
    }

    public void setTopoid(String topoid) {
        this.topoid = topoid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getConvert() {
        return convert;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Builds a new PanDownloadBean from a PanBean, copying only ccid, media, pan_id, top_pid,
     * title, realname, ext and filesize. Every other field keeps its Java default: null for
     * references, 0 for numbers. A null argument is allowed and yields a fresh bean with all
     * defaults. The result is never null.
     */
    public static PanDownloadBean setContent2(PanBean fileBean) {
        PanDownloadBean downloadBean = new PanDownloadBean();
        // Skipping the copy on null input returns an empty bean instead of throwing a
        // NullPointerException.
        if (fileBean != null) {
            downloadBean.setCcid(fileBean.getCcid());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setPan_id(fileBean.getPan_id());
            downloadBean.setTop_pid(fileBean.getTop_pid());
            downloadBean.setTitle(fileBean.getTitle());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setRealname(fileBean.getRealname());
            downloadBean.setExt(fileBean.getExt());
            downloadBean.setFilesize(fileBean.getFilesize());
        }
        // A new instance is always returned. It is not saved yet, so a caller must call LitePal's
        // save for it to be persisted.
        return downloadBean;
    }

    /**
     * Does the reverse of the overload above: it builds a PanBean from a stored download record,
     * using the same eight fields. A round trip from PanBean to this class and back therefore
     * drops every field outside that set. For example, a PanBean with a desc set comes back with
     * desc unset.
     */
    public static PanBean setContent2(PanDownloadBean fileBean) {
        PanBean downloadBean = new PanBean();
        // As in the other overload, null input yields a PanBean with all fields at their defaults.
        if (fileBean != null) {
            downloadBean.setCcid(fileBean.getCcid());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setPan_id(fileBean.getPan_id());
            downloadBean.setTop_pid(fileBean.getTop_pid());
            downloadBean.setTitle(fileBean.getTitle());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setExt(fileBean.getExt());
            downloadBean.setRealname(fileBean.getRealname());
            downloadBean.setFilesize(fileBean.getFilesize());
        }
        // The caller owns the returned PanBean. This method keeps no reference to it.
        return downloadBean;
    }
}
