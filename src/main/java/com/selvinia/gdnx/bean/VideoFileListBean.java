/*
 * Holds one page of video file records: a status, a total and a list of VideoFileBean rows.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.VideoFileBean;

import java.util.List;

public class VideoFileListBean {


    /**
     * status : 0
     * total : 1
     * list : [{"oid":0,"cover":"","res_id":"5d4c8397a9055612d154f990","realname":"","res_flag":"","ext":"PNG","files_id":"m20190814837740568803","start_time":1523682605,"faceimg":"","rsid":null,"ccid":"","orgname":""}]
     */

    public int status;
    /**
     * total counts all matching records and can exceed the size of list, as the sample shows.
     */
    public int total;
    public List<VideoFileBean> list;

}
