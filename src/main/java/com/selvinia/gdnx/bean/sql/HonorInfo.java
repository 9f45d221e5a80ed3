/*
 * Holds one honor-board entry as a LitePal row: the receiving user, department, title,
 * description, publish and receive timestamps, and read and collected flags. Receiver and app data
 * are stored as strings (honorReceivers, data_apps). The parsed forms data and data_app, plus
 * resId and _id, are marked @Column(ignore=true) and exist only in memory. Nothing in the class
 * converts between the stored and in-memory forms.
 */
package com.selvinia.gdnx.bean.sql;

import com.selvinia.gdnx.bean.HonorReceiver;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class HonorInfo extends LitePalSupport implements Serializable {
    /**
     * Fixes the serialization version, and the ignore marker keeps it from being treated as a
     * column.
     */
    @Column(ignore = true)
    private static final long serialVersionUID = 1L;
    private String hid;//光荣榜id
    private String ccid;//接收人id
    private String title;//标题
    private String orgname;//接收人部门
    private String realname;//接收人姓名
    private String faceimg;//接收人头像
    private String oid;//部门id
    @Column(ignore = true)
    public int resId;//光荣榜前边的表情，客户端带入的参数
    /**
     * Unlike resId, this int is a real column and survives saving.
     */
    private int img;//接收人部门的logo
    private String content;//描述
    private long pubtime;//创建时间戳
    private long receiveTime;//接收时间戳
    /**
     * Stored comma-separated ids; this class does not fill the data list below from it.
     */
    private String honorReceivers;//接收人id,逗号分割
    private int isread = 0;//0未读，1已读
    /**
     * Unsaved list of receivers, null on loaded rows until set through setData.
     */
    @Column(ignore = true)
    public List<HonorReceiver> data;
    /**
     * Stored string counterpart of data_app; the class does not split or join between them.
     */
    private String data_apps;
    @Column(ignore = true)
    public String[] data_app;
    @Column(ignore = true)
    public String _id;
    /**
     * Defaults to 0 for a new object until setCollected runs.
     */
    private int collected;

    /**
     * Accessor for the in-memory _id, which LitePal does not store, so it returns null on loaded
     * rows unless set again.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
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

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPubtime() {
        return pubtime;
    }

    public void setPubtime(long pubtime) {
        this.pubtime = pubtime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getHonorReceivers() {
        return honorReceivers;
    }

    public void setHonorReceivers(String honorReceivers) {
        this.honorReceivers = honorReceivers;
    }

    public List<HonorReceiver> getData() {
        return data;
    }


    public void setData(List<HonorReceiver> data) {
        this.data = data;
    }

    public String getData_apps() {
        return data_apps;
    }

    public void setData_apps(String data_apps) {
        this.data_apps = data_apps;
    }

    public String[] getData_app() {
        return data_app;
    }

    public void setData_app(String[] data_app) {
        this.data_app = data_app;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

}
