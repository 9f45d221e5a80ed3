/*
 * Holds one media item's source path, type, folder, size, capture time, upload name and
 * compression flag. Identity rests on originalDataPath alone: equals compares paths and hashCode
 * hashes the same path, so two items with the same path match in hash sets and maps whatever their
 * other fields hold.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * 媒体资源信息
 */
public class MediaData implements Serializable{

	private static final long serialVersionUID = 375723521649040106L;
	/**
	 * These three values are the ones the code names for dataType; a new instance starts at
	 * TYPE_IMG, so it counts as an image until dataType is set.
	 */
	public static final int TYPE_UNKNOW = 0;
	public static final int TYPE_IMG = 1;
	public static final int TYPE_VIDEO = 2;
	//上传图片启动参数名字
	public String qiniuHashToken;
	public int dataType = TYPE_IMG; // 数据类型定义在MeidaData实体中 0-未知类型1-图片类型2-视频类型。
	public String from = "1";// 来自哪里、删除图片用
	private Integer folderId;
	private Integer size;
	private Long dateTaken; // 图片拍摄时间，若未获取到此值，值为null
	private String originalDataPath;
	private String time;
	private String uploadName; // 用于上传成功后图片名称获取
	private String hot;
	/**
	 * Compression is on by default; it is off only after setNeedCompress(false).
	 */
	private boolean isNeedCompress = true;// 是否需要压缩

	public Integer getFolderId() {
		return folderId;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Long getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(Long dateTaken) {
		this.dateTaken = dateTaken;
	}

	public String getOriginalDataPath() {
		return originalDataPath;
	}

	public void setOriginalDataPath(String originalDataPath) {
		this.originalDataPath = originalDataPath;
	}

	/**
	 * Returns originalDataPath unchanged, so the publish path and the source path are one value
	 * and setOriginalDataPath changes both.
	 */
	public String getPublishShowPath() {
		return originalDataPath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUploadName() {
		return uploadName;
	}

	public void setUploadName(String uploadName) {
		this.uploadName = uploadName;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public boolean isNeedCompress() {
		return isNeedCompress;
	}

	public void setNeedCompress(boolean isNeedCompress) {
		this.isNeedCompress = isNeedCompress;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof MediaData)) {
			return false;
		}
		MediaData data = (MediaData) o;
		// Only the paths are compared: items with path "a.jpg" and sizes 10 and 20 are equal.
		if (data.getOriginalDataPath().equals(getOriginalDataPath())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Matches equals: a null path hashes to 0, otherwise to the String hash, so equal paths
		// always give equal hashes.
		return originalDataPath == null ? 0 : originalDataPath.hashCode();
	}


}
