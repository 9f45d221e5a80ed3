/*
 * Holds one saved bank card as a LitePal row that is also Serializable: the holder's name, bank
 * name and code, card number, phone, a usage flag and a protocol id. Every accessor just stores or
 * returns its field without checks.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CardBean extends LitePalSupport implements Serializable{
    private String customname;
    private String bankname;
    private String bankcode;
    private String customcardno;
    private String customphone;
    /**
     * isused is the only int field. A freshly built card has every string null and isused 0, and
     * with LitePal's update() setting isused back to 0 needs setToDefault("isused").
     */
    private int isused;
    private String protocolid;

    public String getProtocolid() {
        return protocolid;
    }

    public void setProtocolid(String protocolid) {
        this.protocolid = protocolid;
    }

    public String getCustomphone() {
        return customphone;
    }

    public void setCustomphone(String customphone) {
        this.customphone = customphone;
    }

    public String getCustomcardno() {
        return customcardno;
    }

    public void setCustomcardno(String customcardno) {
        this.customcardno = customcardno;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public int getIsused() {
        return isused;
    }

    public void setIsused(int isused) {
        this.isused = isused;
    }
}
