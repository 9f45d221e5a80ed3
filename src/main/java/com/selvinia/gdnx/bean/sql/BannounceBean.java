/*
 * Holds one announcement as a LitePal row that can also be passed through Java serialization:
 * sender details, read and receipt state, media and poll data. The persisted columns are simple
 * values. The parsed lists, the pinning fields and the receipt array are marked @Column(ignore =
 * true) and exist only in memory. Beside the in-memory lists sit string columns (media, polls,
 * receipts). Nothing here keeps them in step, so a save keeps only what the string fields hold.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.PollBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class BannounceBean extends LitePalSupport implements Serializable{
    /**
     * serialVersionUID fixes the serialization version at 1. A serialized instance can still be
     * read after fields change, as long as this value is kept. Being static, it is never a column.
     */
    @Column(ignore = true)
    private static final long serialVersionUID = 1L;
    @Column(ignore = true)
    public String _id;
    private String bannounce_id;
    private String ccid;
    private String oid;
    private String title;
    private int announce_type;
    private int receipt_type;
    private String attname;
    /**
     * isread starts at 0, the same as the int default. LitePal's update() skips a field left at
     * its Java default, so marking a stored row unread by setting 0 and updating needs
     * setToDefault("isread").
     */
    private int isread=0;
    private String realname;
    private String orgname;
    private String faceimg;
    private long creat_at;
    private int collected;
    private int receipted;
    private String media;
    private int status;
    /**
     * recipts and receipts are two distinct columns with their own accessors. getRecipts and
     * getReceipts return different fields, so use the one the writer used.
     */
    private String recipts;
    private String receipts;
    private String reads;
    private int sendsms;
    private String content;
    private String polls;
    /**
     * medias and poll are not stored and are null on any instance loaded from the table. Only the
     * media and polls strings survive a save.
     */
    @Column(ignore = true)
    public List<MediaBean> medias;
    @Column(ignore = true)
    public List<PollBean> poll;
    /**
     * top_time and top_type are public, ignored by LitePal and have no accessors. Pinning data is
     * therefore kept only on the live object and reads 0 after a reload.
     */
    @Column(ignore = true)
    public long top_time;
    @Column(ignore = true)
    public int top_type;
    /**
     * receipt is an array kept only in memory. It is separate from both receipt string columns
     * above, and nothing copies between them.
     */
    @Column(ignore = true)
    public String[] receipt ;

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

    public String getBannounce_id() {
        return bannounce_id;
    }

    public void setBannounce_id(String bannounce_id) {
        this.bannounce_id = bannounce_id;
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

    public int getAnnounce_type() {
        return announce_type;
    }

    public void setAnnounce_type(int announce_type) {
        this.announce_type = announce_type;
    }

    public int getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(int receipt_type) {
        this.receipt_type = receipt_type;
    }

    public String getAttname() {
        return attname;
    }

    public void setAttname(String attname) {
        this.attname = attname;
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

    public String getRecipts() {
        return recipts;
    }

    public void setRecipts(String recipts) {
        this.recipts = recipts;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPolls() {
        return polls;
    }

    public void setPolls(String polls) {
        this.polls = polls;
    }

    public String getReceipts() {
        return receipts;
    }

    public void setReceipts(String receipts) {
        this.receipts = receipts;
    }


}
