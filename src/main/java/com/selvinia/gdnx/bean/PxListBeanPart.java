/*
 * Holds one summary record: a content string, a URL suffix, the vote start and end times as
 * display text, and several totals. Every field is a String with a plain getter and setter, and no
 * value is checked or converted.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * It is Serializable, so it can travel whole inside PxListBeanPartRec, whose item field holds one
 * instance.
 */
public class PxListBeanPart implements Serializable {

    private String content;

    private String home_url_postfix;

    /**
     * Only the formatted text of the vote window is kept and no raw timestamp field exists, so
     * ordering or comparing these times means parsing this text.
     */
    private String home_vote_start_time_txt;

    private String home_vote_end_time_txt;

    /**
     * The totals from here down are Strings, not numbers, so a caller doing arithmetic must parse
     * them and handle null or non-numeric text itself.
     */
    private String pxwork_recommendtotal;

    private String pxwork_viewtotal;

    private String pxwork_votetotal;

    private String myvote_count;

    private String pxwork_total;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHome_vote_start_time_txt() {
        return home_vote_start_time_txt;
    }

    public void setHome_vote_start_time_txt(String home_vote_start_time_txt) {
        this.home_vote_start_time_txt = home_vote_start_time_txt;
    }

    public String getHome_vote_end_time_txt() {
        return home_vote_end_time_txt;
    }

    public void setHome_vote_end_time_txt(String home_vote_end_time_txt) {
        this.home_vote_end_time_txt = home_vote_end_time_txt;
    }

    public String getPxwork_recommendtotal() {
        return pxwork_recommendtotal;
    }

    public void setPxwork_recommendtotal(String pxwork_recommendtotal) {
        this.pxwork_recommendtotal = pxwork_recommendtotal;
    }

    public String getPxwork_viewtotal() {
        return pxwork_viewtotal;
    }

    public void setPxwork_viewtotal(String pxwork_viewtotal) {
        this.pxwork_viewtotal = pxwork_viewtotal;
    }

    public String getPxwork_votetotal() {
        return pxwork_votetotal;
    }

    public void setPxwork_votetotal(String pxwork_votetotal) {
        this.pxwork_votetotal = pxwork_votetotal;
    }

    public String getPxwork_total() {
        return pxwork_total;
    }

    public void setPxwork_total(String pxwork_total) {
        this.pxwork_total = pxwork_total;
    }

    public String getMyvote_count() {
        return myvote_count;
    }

    public void setMyvote_count(String myvote_count) {
        this.myvote_count = myvote_count;
    }

    public String getHome_url_postfix() {
        return home_url_postfix;
    }

    public void setHome_url_postfix(String home_url_postfix) {
        this.home_url_postfix = home_url_postfix;
    }
}
