/*
 * Stores one homework assignment as a LitePal row: sender, department, title, content, receipt and
 * read state, status codes, and raw and text timestamps. Lists are kept in two forms. The
 * persisted form is a string: media in the pipe format described below, and reads and receipts as
 * comma-separated ids. The in-memory form (medias, read, receipt) is parsed and marked
 * @Column(ignore=true). Nothing in the class converts between the two forms, so each is set
 * separately and they can differ.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.MediaBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Declares no constructor, so Java supplies the public no-argument one that reflective creation
 * such as LitePal's can use.
 */
public class HomeWorkBean extends LitePalSupport implements Serializable {

    private String hid;//作业主键id
    private String ccid;//发送人id
    private String oid;//部门id
    private String title;//作业标题
    private int receipt_type;//回执类型，0代表需要回执，2代表不需要回执
    private String realname;//发送人name
    private String orgname;//部门名称
    private String faceimg;//用户头像
    private int receipted;//是否回执，为0表示没有，为1表示去回执，为2表示已经回执，为3表示拒绝回执
    /**
     * Only this string is stored. medias is not a column, so it has to be rebuilt from this string
     * after loading.
     */
    private String media;//附件地址： media_type|location|title|filesize|model_text
    @Column(ignore = true)
    public List<MediaBean> medias;//附件地址
    private int status;//状态，-4为已删除，-2为已实名评论，-1为实名评论，0为无状态，1普通发布，2为已回复
    /**
     * Comma-separated ids in one column. The read array below holds the same ids split up, but
     * only this string survives saving.
     */
    private String reads;//已经点击阅读的人员id列表，逗号分割;
    private int sendsms;//是否发送短信，0就是不发，1就是发
    private int homework_type;//发送类型
    /**
     * Stored form of the receipt list; the receipt array is the unsaved split form.
     */
    private String receipts;//需要回复回执的用户id串，逗号分割
    private long modify_at;//修改时间
    /**
     * creat_at and creat_at_txt are both stored and set independently; nothing here formats one
     * from the other.
     */
    private long creat_at;//创建时间
    private String creat_at_txt;//创建时间文本
    private String modify_at_txt;//修改时间文本
    private String content;//内容
    private int collected;//是否被收藏，0未收藏，1已收藏
    /**
     * In memory only, so it is null on loaded rows.
     */
    @Column(ignore = true)
    public String _id;
    @Column(ignore = true)
    public String[] read;//已经点击阅读的人员id列表；
    @Column(ignore = true)
    public String[] receipt;//需要回复回执的用户id串
    /**
     * New objects start unread at 0 until setIsread changes it.
     */
    private int isread = 0; //0未读；1已读


    public long getCreat_at() {
        return creat_at;
    }

    public void setCreat_at(long creat_at) {
        this.creat_at = creat_at;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(int receipt_type) {
        this.receipt_type = receipt_type;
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

    public int getReceipted() {
        return receipted;
    }

    public void setReceipted(int receipted) {
        this.receipted = receipted;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReads() {
        return reads;
    }

    public void setReads(String reads) {
        this.reads = reads;
    }

    public int getSendsms() {
        return sendsms;
    }

    public void setSendsms(int sendsms) {
        this.sendsms = sendsms;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getHomework_type() {
        return homework_type;
    }

    public void setHomework_type(int homework_type) {
        this.homework_type = homework_type;
    }

    public String getReceipts() {
        return receipts;
    }

    public void setReceipts(String receipts) {
        this.receipts = receipts;
    }

    public long getModify_at() {
        return modify_at;
    }

    public void setModify_at(long modify_at) {
        this.modify_at = modify_at;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

}
