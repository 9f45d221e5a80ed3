/*
 * A LitePal model for an announcement attachment, mapping every private field to a column and
 * leaving out the fields marked ignore. Two sample blocks in comments show the shape of the reply
 * items. Only keys with a matching field are held, so announced, al_user and larger_media from the
 * samples are dropped. The getters and setters just read and write the fields, and the two public
 * ignored fields are not stored.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class AnnounceMediaBean extends LitePalSupport implements Serializable {

    /**
     * Because of ignore = true, LitePal leaves this flag out of the table, so it stays false on
     * any row read back from the database.
     */
    @Column(ignore = true)
    public boolean isLocalLocal;
    /**
     * list : [{"amid":"1904243880463e288925c982","sid":"C20190424","ccid":"","oid":"10001223","module_type":"1","mobile":"","title":"中共中央国务院印发《关于促进基础教育高质量发展的若干意见》","media":"basic.docx","larger_media":"","ext":"docx","filetype":"word","filesize":30449,"filesize_txt":"29.74KB","creat_at":1556057160,"modify_at":1556057160,"download_url":"","office_type":1,"orgname":"","realname":"","faceimg":"","collected":1,"receipted":1,"access":1}]
     * status : 0
     * total : 7
     */

    private int collected;
    private int receipted;


    /**
     * announced : 8
     * receipted : 0
     * al_user : 1
     * amid : 1909132950487124994725b1
     * sid : 20190912
     * oid : 30110924
     * ccid :
     * module_type : 1
     * mobile :
     * title : 宁夏旅游安全保障协调指挥中心办公室关于开展冬季旅游不文明行为专项整治的通知.docx
     * media : basic.docx
     * larger_media :
     * ext : docx
     * filetype : word
     * filesize : 11566
     * creat_at : 1568033886
     * modify_at : 1568033886
     * download_url :
     * office_type : 1
     * orgname :
     * realname :
     * faceimg :
     * collected : 0
     * creat_at_txt : 2019-09-09
     * modify_at_txt : 2019-09-09
     * access : 0
     */

    private String amid;
    private String sid;
    private String ccid;
    /**
     * module_type is a String here even though the sample value "1" is numeric.
     */
    private String module_type;
    private String oid;
    /**
     * The sample leaves it empty, so callers may see "" or null.
     */
    private String mobile;
    private String title;
    private String media;
    private String ext;
    private String filetype;
    /**
     * filesize is a long, which lets it hold sizes beyond the int range; 30449 in the sample sits
     * next to the ready-made filesize_txt value "29.74KB".
     */
    private long filesize;
    /**
     * The numeric creat_at and modify_at each sit beside a preformatted _txt string, and the two
     * are stored separately with nothing here keeping them in step.
     */
    private long creat_at;
    private long modify_at;
    private String filesize_txt;
    private String download_url;
    /**
     * An int with no checks; both samples give 1.
     */
    private int office_type;
    private String orgname;
    private String realname;
    private String faceimg;
    /**
     * The _txt fields are text the server has already formatted, and they are stored as they came.
     */
    private String creat_at_txt;
    private String modify_at_txt;
    /**
     * access is stored as an int without any check; the samples give 1 and 0.
     */
    private int access;

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }


    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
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

    public String getFilesize_txt() {
        return filesize_txt;
    }

    public void setFilesize_txt(String filesize_txt) {
        this.filesize_txt = filesize_txt;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getOffice_type() {
        return office_type;
    }

    public void setOffice_type(int office_type) {
        this.office_type = office_type;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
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

    public String getCreat_at_txt() {
        return creat_at_txt;
    }

    public void setCreat_at_txt(String creat_at_txt) {
        this.creat_at_txt = creat_at_txt;
    }


    public String getModify_at_txt() {
        return modify_at_txt;
    }

    public void setModify_at_txt(String modify_at_txt) {
        this.modify_at_txt = modify_at_txt;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * Not persisted, so a row loaded through LitePal has a null _id even if the reply carried one.
     */
    @Column(ignore = true)
    public String _id;

}
