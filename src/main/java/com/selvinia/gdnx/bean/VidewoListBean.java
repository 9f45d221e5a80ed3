/*
 * Holds a video list reply with the same shape as VideoListBean under a separate class name.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.VideoBean;

import java.util.List;

public class VidewoListBean {


    /**
     * status : 0
     * total : 519
     * list : [{"oid":30110924,"sid":"1567221953","ext":"MP4","filetype":"movie","filesize":46776631,"width":"640","orgname":"","ccid":"","module_type":"1","filesize_txt":"44.61MB","title":"15672019533348.MP4","desc":"15672019533348","fileurl":"","fileid":"V20190830584640940308","shareurl":"","realname":"","faceimg":"","access":0}]
     */

    public int status;
    /**
     * The sample gives a total of 519 with one list item, so total is not the list length.
     */
    public int total;
    public List<VideoBean> list;
}
