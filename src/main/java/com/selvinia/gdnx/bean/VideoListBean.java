/*
 * Holds a page of video records: status, total count and VideoBean entries.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.VideoBean;

import java.util.List;

public class VideoListBean {


    /**
     * status : 0
     * total : 7
     * list : [{"oid":30220887,"sid":"m20190424","ext":"MP4","filetype":"movie","thumb":"","filesize":78439647,"width":"","orgname":"测试","ccid":"admin","module_type":"1","filesize_txt":"74.81MB","title":"哎哎.MP4","desc":"","fileurl":"","fileid":"V20190423499852655324","shareurl":"","realname":"系统管理员","faceimg":"","access":1}]
     */

    public int status;
    /**
     * total can be larger than list.size(), because the sample gives 7 while its list shows a
     * single item.
     */
    public int total;
    /**
     * Each entry is a VideoBean from the sql package, so the same type can serve both as reply
     * data and as a stored row.
     */
    public List<VideoBean> list;

}
