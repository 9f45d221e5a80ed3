/*
 * Records a downloaded file as a LitePal row with sender, department, size, title and time. The
 * two static setContent overloads copy between a FileBean and this class in opposite directions
 * over the same eleven fields. Neither copies mobile, desc, or the in-memory location and _id.
 * Each overload returns a new object even for a null argument, so callers get an empty bean rather
 * than null.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FileDownloadBean extends LitePalSupport implements Serializable {

    private String file_id;//文件id 唯一标识
    private String ccid;//发送人id
    private String oid;//部门id
    private String mobile;//返回手机号
    private String media;//文件路径
    private String orgname;//部门名称
    private String download_url;//下载地址
    private String realname;//发送人name
    private String faceimg;//用户头像
    private long filesize;//文件大小
    private String title;//文件名
    private long mediatime;//发送时间
    private String desc;//描述
    /**
     * Marked ignored, so LitePal keeps no column for it. The getter and setter still expose it,
     * and neither setContent copies it.
     */
    @Column(ignore = true)
    public String[] location;//附件地址 废弃
    /**
     * In memory only: a row loaded from the database has it null, and the conversions leave it
     * unset.
     */
    @Column(ignore = true)
    public String _id;

    /**
     * No-argument constructor, used by setContent here and by LitePal when it creates loaded rows.
     */
    public FileDownloadBean() {
        super();
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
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

    public String[] getLocation() {
        return location;
    }

    public void setLocation(String[] location) {
        this.location = location;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    /**
     * With a null argument the copy block is skipped and a bean with all fields null or 0 comes
     * back, so the result is never null.
     */
    public static FileDownloadBean setContent(FileBean fileBean) {

        // The object is made before the null check so that a result exists in either branch.
        FileDownloadBean downloadBean = new FileDownloadBean();
        if (fileBean != null) {
            downloadBean.setCcid(fileBean.getCcid());
            downloadBean.setDownload_url(fileBean.getDownload_url());
            downloadBean.setFile_id(fileBean.getFile_id());
            downloadBean.setOid(fileBean.getOid());
            downloadBean.setOrgname(fileBean.getOrgname());
            downloadBean.setTitle(fileBean.getTitle());
            downloadBean.setMediatime(fileBean.getMediatime());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setRealname(fileBean.getRealname());
            downloadBean.setFaceimg(fileBean.getFaceimg());
            downloadBean.setFilesize(fileBean.getFilesize());
        }

        return downloadBean;

    }

    /**
     * Overloaded on the argument type, so the static type picks the copy direction. A bare null
     * literal matches both overloads and fails to compile unless it is cast.
     */
    public static FileBean setContent(FileDownloadBean fileBean) {

        FileBean downloadBean = new FileBean();
        if (fileBean != null) {
            downloadBean.setCcid(fileBean.getCcid());
            downloadBean.setDownload_url(fileBean.getDownload_url());
            downloadBean.setFile_id(fileBean.getFile_id());
            downloadBean.setOid(fileBean.getOid());
            downloadBean.setOrgname(fileBean.getOrgname());
            downloadBean.setTitle(fileBean.getTitle());
            downloadBean.setMediatime(fileBean.getMediatime());
            downloadBean.setMedia(fileBean.getMedia());
            downloadBean.setRealname(fileBean.getRealname());
            downloadBean.setFaceimg(fileBean.getFaceimg());
            downloadBean.setFilesize(fileBean.getFilesize());
        }

        return downloadBean;

    }

}
