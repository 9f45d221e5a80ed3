/*
 * Holds one page of 360° course files for a single day, together with a status and a total.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.VideoFilesBean;

import java.util.List;

/**
 * Description:获取某一天360°课程列表
 */
public class VideoFilesListBean {


    /**
     * status : 0
     * total : 220
     * list : [{"oid":30110924,"cover":"","ext":"PNG","orgname":"","ccid":"","files_id":"m20190913414748071144","date":"20190914","realname":"","faceimg":""}]
     */

    public int status;
    /**
     * total is the overall count, 220 in the sample, while list holds only the records returned in
     * this reply.
     */
    public int total;
    public List<VideoFilesBean> list;


}
