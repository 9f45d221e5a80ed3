package com.selvinia.gdnx.bean;

import java.io.Serializable;

/** 
 * 
 * <p> Title: MediaBean.java</p>
 * <p> Description: 参加活动时上传的图片bean
 */
public class MediaBean implements Serializable{
//  图片地址{type:text;default:空}
	public String media;
  //	图片后缀{type:text;default:空,比如:jpg}	
	public String ext;
	//	图片名称{type:text;default:空,比如:个人信息}
	public String title;
  //	图片大小{type:text;default:0,比如:597349}
	public long filesize;
}
