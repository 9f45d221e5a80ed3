/*
 * A LitePal-persisted, Serializable record of one pending or finished upload. It holds the target
 * title, type and dir_id, the local file path and size, and the progress and status values that
 * callers update as the upload runs. Unlike the other beans in this package, no field is marked
 * with @Column(ignore = true).
 */
package com.selvinia.gdnx.bean.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PanUploadBean extends LitePalSupport implements Serializable {
    /**
     * The upload id is a long, so LitePal stores it as a numeric column.
     */
    private long upload_id;
    private String title;
    private String sch_id;
    private String type;
    private String dir_id;
    /**
     * The file size as a long number, unlike the String length in the pan beans.
     */
    private long length;
    private String filePath;
    private String media;
    /**
     * The progress is a double. The class itself sets no range; callers decide the scale.
     */
    private double upload_progress;
    /**
     * The status is a plain int. No codes are defined in this class.
     */
    private int upload_status;

    public long getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(long upload_id) {
        this.upload_id = upload_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Declared here among the accessors rather than with the other fields, but it is an ordinary
     * private field like the rest.
     */
    private String attachs;

    public String getAttachs() {
        return attachs;
    }

    public void setAttachs(String attachs) {
        this.attachs = attachs;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getDir_id() {
        return dir_id;
    }

    public void setDir_id(String dir_id) {
        this.dir_id = dir_id;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public double getUpload_progress() {
        return upload_progress;
    }

    public void setUpload_progress(double upload_progress) {
        this.upload_progress = upload_progress;
    }
}
