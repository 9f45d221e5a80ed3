/*
 * Plain data holder for one album bucket in the folder list: bucket id, display name, cover image
 * URI, image count and a selected-image counter that starts at zero.
 */
package com.selvinia.gdnx.ui.photo.album;

public class FolderItem {
	private String name;
	private String path;
	/**
	 * Matches the MediaStore bucket id, or -1 for the all-photos entry.
	 */
	private int id;
	private int imageCount;
	/** 目录中被选中图片数量 */
	private int selectedCount = 0;

	public int getSelectedCount() {
		return selectedCount;
	}
	public void setSelectedCount(int selectedImages) {
		this.selectedCount = selectedImages;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int images) {
		this.imageCount = images;
	}
}
