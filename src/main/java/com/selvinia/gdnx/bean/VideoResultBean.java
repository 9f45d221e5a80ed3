/*
 * Upload reply that adds the uploaded VideoBean to what StatusBean declares.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.VideoBean;

/**
 * 视频上传返回类
 */
public class VideoResultBean extends StatusBean {

    public VideoBean item;

}
