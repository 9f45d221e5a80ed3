/*
 * Holds one campaign as a LitePal row that can also be passed by Java serialization: its text,
 * author, timing, counters, media and home-page voting data. Time values appear twice, as a long
 * and as a preformatted _txt string. The two are set separately, so changing one never updates the
 * other. The media list and the read and submit arrays are kept only in memory, beside string
 * columns (mediass, reads, submits) that are what a save actually stores. Accessors simply assign
 * or return, with no checks or conversions.
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CompaignBean extends LitePalSupport implements Serializable{
    /**
     * serialVersionUID pins the serialization version at 1, so serialized instances stay readable
     * across field changes while it is kept. Being static, it never becomes a column.
     */
    @Column(ignore = true)
    private static final long serialVersionUID = 1L;
    /**
     * _id is not stored, so it is null on any instance loaded from the table.
     */
    @Column(ignore = true)
    public String _id;
    private String cid;
    private String ccid;
    private String title;
    private String content;
    /**
     * content and content_nohtml are separate columns and nothing derives one from the other. A
     * caller that edits content must also set content_nohtml, or the two will hold different text.
     */
    private String content_nohtml;
    private String realname;
    private String orgname;
    private String faceimg;
    /**
     * collected, access and receipted are ints that read 0 until set. With LitePal's update(),
     * returning one of them to 0 needs setToDefault, because default-valued fields are skipped.
     */
    private int collected;
    private int access;
    private int receipted;
    /**
     * Each long time here has a matching _txt string below. For example, setStart_time leaves
     * start_time_txt as it was, so code that shows the text must refresh both.
     */
    private long creat_at;
    private long modify_at;
    private long start_time;
    private long end_time;
    private String creat_at_txt;
    private String modify_at_txt;
    private String start_time_txt;
    private String end_time_txt;
    /**
     * oid is an int here, while BannounceBean stores oid as a String, so values compared across
     * the two need converting.
     */
    private int oid ;
    /**
     * top_type and top_time are persisted ints in this class. In BannounceBean the same names are
     * ignored in-memory fields, and top_time there is a long.
     */
    private int top_type ;
    private int top_time ;
    private String timeline;
    private String reads;
    private String submits;
    private String mediass;
    /**
     * medias is not stored and is null after a reload. Only mediass keeps any media data in the
     * table.
     */
    @Column(ignore = true)
    public List<CompaignMediaBean> medias;
    /**
     * The read and submit arrays are likewise held only in memory and are distinct from the reads
     * and submits columns. Nothing here copies between them.
     */
    @Column(ignore = true)
    public String[] read;
    @Column(ignore = true)
    public String[] submit;
    /**
     * task_status and home_status are plain ints with no range check, and an unset status reads 0.
     */
    private int task_status;
    private int home_status;
    /**
     * The home vote window is kept both as long values and as _txt strings, each set on its own.
     * home_vote_type is an int that reads 0 until set.
     */
    private String home_vote_start_time_txt;
    private String home_vote_end_time_txt;
    private int home_vote_type;
    private long home_vote_start_time;
    private long home_vote_end_time;
    private String home_banner;
    private String home_appbanner;
    private String home_winner_content;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_nohtml() {
        return content_nohtml;
    }

    public void setContent_nohtml(String content_nohtml) {
        this.content_nohtml = content_nohtml;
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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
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

    public String getStart_time_txt() {
        return start_time_txt;
    }

    public void setStart_time_txt(String start_time_txt) {
        this.start_time_txt = start_time_txt;
    }

    public String getEnd_time_txt() {
        return end_time_txt;
    }

    public void setEnd_time_txt(String end_time_txt) {
        this.end_time_txt = end_time_txt;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public int getTop_time() {
        return top_time;
    }

    public void setTop_time(int top_time) {
        this.top_time = top_time;
    }

    public int getTop_type() {
        return top_type;
    }

    public void setTop_type(int top_type) {
        this.top_type = top_type;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getReads() {
        return reads;
    }

    public void setReads(String reads) {
        this.reads = reads;
    }

    public String getSubmits() {
        return submits;
    }

    public void setSubmits(String submits) {
        this.submits = submits;
    }

    public String getMediass() {
        return mediass;
    }

    public void setMediass(String mediass) {
        this.mediass = mediass;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getHome_status() {
        return home_status;
    }

    public void setHome_status(int home_status) {
        this.home_status = home_status;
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

    public int getHome_vote_type() {
        return home_vote_type;
    }

    public void setHome_vote_type(int home_vote_type) {
        this.home_vote_type = home_vote_type;
    }

    public long getHome_vote_start_time() {
        return home_vote_start_time;
    }

    /**
     * Setting the vote start does not check it against home_vote_end_time. A window whose start is
     * after its end is stored as given.
     */
    public void setHome_vote_start_time(long home_vote_start_time) {
        this.home_vote_start_time = home_vote_start_time;
    }

    public long getHome_vote_end_time() {
        return home_vote_end_time;
    }

    public void setHome_vote_end_time(long home_vote_end_time) {
        this.home_vote_end_time = home_vote_end_time;
    }

    public String getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(String home_banner) {
        this.home_banner = home_banner;
    }

    public String getHome_appbanner() {
        return home_appbanner;
    }

    public void setHome_appbanner(String home_appbanner) {
        this.home_appbanner = home_appbanner;
    }

    public String getHome_winner_content() {
        return home_winner_content;
    }

    public void setHome_winner_content(String home_winner_content) {
        this.home_winner_content = home_winner_content;
    }
}
