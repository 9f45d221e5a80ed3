/*
 * A serializable LitePal model for an announcement receipt, with one column per private field. The
 * getters and setters only copy values in and out.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class AnnounceReceiptSubmitBean extends LitePalSupport implements Serializable {
    /**
     * ccid :
     * realname :
     * faceimg :
     * poll_option : 公开,内网
     * receipt : 1
     * bannounce_id :
     */

    private String ccid;
    private String realname;
    private String faceimg;
    /**
     * A single string that can hold several options joined by commas, as the sample shows; it is
     * not split here.
     */
    private String poll_option;
    /**
     * An int whose sample value is 1, stored as given.
     */
    private int receipt;
    /**
     * The sample leaves this empty, so it may be "" when read.
     */
    private String bannounce_id;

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

    public String getPoll_option() {
        return poll_option;
    }

    public void setPoll_option(String poll_option) {
        this.poll_option = poll_option;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public String getBannounce_id() {
        return bannounce_id;
    }

    public void setBannounce_id(String bannounce_id) {
        this.bannounce_id = bannounce_id;
    }
}
