/*
 * A LitePal-persisted, Serializable record for one list entry with home voting details. Nearly
 * every field is a String, including times, counts and status flags, so callers parse any numeric
 * meaning themselves. The vote oids exist in two forms: a String array that LitePal ignores and a
 * single String that it stores. This class does not convert between them.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PxListBean extends LitePalSupport implements Serializable {
    /**
     * Ignored by LitePal. Unlike the other beans in this package, _id also has get_id and set_id
     * accessors below.
     */
    @Column(ignore = true)
    public String _id;
    private String pid;
    private String ccid;
    /**
     * creat_at and modify_at are Strings here, not longs as in the pan and photo beans.
     */
    private String creat_at;
    private String content;
    private String access;
    private String collected;
    private String receipted;
    private String modify_at;
    private String title;
    private String topoid;
    private String realname;
    private String orgname;
    private String faceimg;
    /**
     * The _txt fields sit next to their raw counterparts. Nothing in this class derives one from
     * the other, so callers must set both.
     */
    private String creat_at_txt;
    private String modify_at_txt;
    private String home_status;
    private String home_vote_type;
    private String home_max_vote;
    private String home_banner;
    private String home_vote_start_time;
    private String home_vote_end_time;
    private String home_winner_content;
    private String home_url_postfix;
    /**
     * This array is not persisted: after a reload from the database it is null unless a caller
     * fills it again.
     */
    @Column(ignore = true)
    public String[] home_vote_oids;
    /**
     * The stored String form of the vote oids. It is set independently of home_vote_oids, so a
     * caller that wants the ids to survive a save must write them here too.
     */
    private String home_vote_oidss;
    /**
     * The counters from here to pxwork_total are Strings. For example, a caller summing votes must
     * parse pxwork_votetotal first and handle null or non-numeric text.
     */
    private String myvote_count;
    private String pxwork_recommendtotal;
    private String pxwork_viewtotal;
    private String pxwork_votetotal;
    private String pxwork_total;
    private String home_vote_start_time_txt;
    private String home_vote_end_time_txt;


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns the in-memory _id. Because LitePal ignores the field, a bean just loaded by LitePal
     * has null here.
     */
    public String get_id() {
        return _id;
    }

    /**
     * Sets only the in-memory value. Saving the bean does not write it to the database.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getCreat_at() {
        return creat_at;
    }

    public void setCreat_at(String creat_at) {
        this.creat_at = creat_at;
    }

    public String getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(String home_banner) {
        this.home_banner = home_banner;
    }

    public String getHome_max_vote() {
        return home_max_vote;
    }

    public void setHome_max_vote(String home_max_vote) {
        this.home_max_vote = home_max_vote;
    }

    public String getHome_status() {
        return home_status;
    }

    public void setHome_status(String home_status) {
        this.home_status = home_status;
    }

    public String getHome_url_postfix() {
        return home_url_postfix;
    }

    public void setHome_url_postfix(String home_url_postfix) {
        this.home_url_postfix = home_url_postfix;
    }

    public String getHome_vote_end_time() {
        return home_vote_end_time;
    }

    public void setHome_vote_end_time(String home_vote_end_time) {
        this.home_vote_end_time = home_vote_end_time;
    }

    /**
     * Returns the array reference held by the bean itself, not a copy. Changing its elements
     * changes this bean's state.
     */
    public String[] getHome_vote_oids() {
        return home_vote_oids;
    }

    /**
     * Keeps the caller's array as given, so later changes by the caller show through this bean.
     */
    public void setHome_vote_oids(String[] home_vote_oids) {
        this.home_vote_oids = home_vote_oids;
    }

    public String getHome_vote_oidss() {
        return home_vote_oidss;
    }

    /**
     * Only this String form of the vote oids is written by LitePal. The array set through
     * setHome_vote_oids is not updated here.
     */
    public void setHome_vote_oidss(String home_vote_oidss) {
        this.home_vote_oidss = home_vote_oidss;
    }

    public String getHome_vote_start_time() {
        return home_vote_start_time;
    }

    public void setHome_vote_start_time(String home_vote_start_time) {
        this.home_vote_start_time = home_vote_start_time;
    }

    public String getHome_vote_type() {
        return home_vote_type;
    }

    public void setHome_vote_type(String home_vote_type) {
        this.home_vote_type = home_vote_type;
    }

    public String getHome_winner_content() {
        return home_winner_content;
    }

    public void setHome_winner_content(String home_winner_content) {
        this.home_winner_content = home_winner_content;
    }

    public String getModify_at() {
        return modify_at;
    }

    public void setModify_at(String modify_at) {
        this.modify_at = modify_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getReceipted() {
        return receipted;
    }

    public void setReceipted(String receipted) {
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

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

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

    /**
     * myvote_count is a String like the other counts. A null value means it was never set.
     */
    public void setMyvote_count(String myvote_count) {
        this.myvote_count = myvote_count;
    }
}
