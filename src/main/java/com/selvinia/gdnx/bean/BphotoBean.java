package com.selvinia.gdnx.bean;

/**
 * Bphoto对象
 */
public class BphotoBean {
	/**
	 * filePath(文件路径)
	 */
	public String filePath;
	/**
	 * filesize(文件大小)
	 */
	public long filesize;
	/**
	 * title(文件名称)
	 */
	public String title;
	/**
	 * url(网络图片路径)
	 */
	public String url;
	/**
	 * media(新闻内容)
	 */
	public String media;

}
