/*
 * Holds the user's photo selection for the whole process in a lazily created singleton, along with
 * static limits and a static list of all images. addSelected skips duplicates using MediaData
 * equality, while lookup and removal compare original paths.
 */
package com.selvinia.gdnx.ui.photo.album;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelection {
	private static PhotoSelection instance;

	/**
	 * Callers may change this limit; clearSelected resets it to 9.
	 */
	public static int maxCount = 9;
	public static int maxTotal = 100;
	private ArrayList<MediaData> selected;
	public static List<MediaData> totalImages;

	private PhotoSelection() {
		super();
	}

	public static PhotoSelection getInstance() {
		if (instance == null) {
			instance = new PhotoSelection();
		}
		return instance;
	}

	public void clearSelected() {
		if (selected != null) selected.clear();

		maxCount = 9;
	}

	public void addSelected(MediaData imageData) {
		if (selected == null) selected = new ArrayList<MediaData>();

		// The duplicate check relies on MediaData.equals, not on the path comparison used by
		// isSelected.
		if (!selected.contains(imageData)) {
			selected.add(imageData);
		}
	}

	/**
	 * 根据图片数据删除选中的图片
	 */
	public void removeSelected(MediaData imageData) {
		if (selected == null)
			return;

		// Removes only the first entry whose path matches. Entries or arguments with a null or
		// empty path never match.
		if(selected!=null && selected.size()>0){
			for(int i=0;i<selected.size();i++){
				MediaData item = selected.get(i);
				if(item !=null && !StringUtil.isEmpty(item.getOriginalDataPath())
						&& imageData!=null && !StringUtil.isEmpty(imageData.getOriginalDataPath())){
					if(item.getOriginalDataPath().equals(imageData.getOriginalDataPath())){
						selected.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 根据图片路径删除选中的图片
	 */
	public void removeSelectedByPath(String name) {
		if (selected == null)
			return;

		int position = -1;

		for (int i = 0; i < selected.size(); i++) {
			// Removes only the first entry whose path equals name.
			if (selected.get(i).getOriginalDataPath().equals(name)) {
				position = i;
				break;
			}
		}

		if (position > -1) {
			selected.remove(position);
		}
	}

	/**
	 * 根据图片数据判断是否已选中
	 */
	public boolean isSelected(MediaData imageData) {
		if (selected == null) {
			return false;
		}

		// A null photo or an empty path is never reported as selected.
		if (imageData == null || StringUtil.isEmpty(imageData.getOriginalDataPath())){
			return false;
		}

		for (int i = 0; i < selected.size(); i++) {
			MediaData item = selected.get(i);
			if(item!=null && !StringUtil.isEmpty(item.getOriginalDataPath())){
				if (item.getOriginalDataPath().equals(imageData.getOriginalDataPath())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据图片路径判断是否已选中
	 */
	public boolean isSelectedByPath(String name) {
		// Wraps the path in a temporary MediaData so the path matching in isSelected can be
		// reused.
		MediaData imageData = new MediaData();
		imageData.setOriginalDataPath(name);

		return isSelected(imageData);
	}

	/**
	 * Returns the live list, so a caller's changes alter the selection directly.
	 */
	public ArrayList<MediaData> getSelectedImages() {
		if (selected == null) {
			selected = new ArrayList<MediaData>();
		}
		return selected;
	}

	public void setSelectedImages(ArrayList<MediaData> selectedImages) {
		// Stores the given list itself, so later changes to it change the selection.
		selected = selectedImages;
	}

	public void setTotalImages(List<MediaData> images) {
		totalImages = images;
	}

	/**
	 * Creates an empty shared list on first access, so callers never receive null.
	 */
	public List<MediaData> getTotalImages() {
		if (totalImages == null) {
			totalImages = new ArrayList<MediaData>();
		}
		return totalImages;
	}

}
