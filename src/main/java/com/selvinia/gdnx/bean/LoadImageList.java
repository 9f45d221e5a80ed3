/*
 * Keeps a most-recent-first list of file paths paired with ImageViews, capped at LISTSIZE entries.
 * The list is static, so every LoadImageList shares it no matter which instance is used.
 * getIntence lazily creates the one instance. add pushes new pairs onto the front and drops
 * entries from the end; get exposes that same list, and clear empties it.
 */
package com.selvinia.gdnx.bean;

import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

public class LoadImageList {
	/**
	 * Inner class, so each pair is built by an enclosing LoadImageList; add creates these itself.
	 */
	public class LoadImageInfo
	{
		public String filePath;
		public ImageView imageView;
		public LoadImageInfo(String filePath,ImageView imageView)
		{
			this.filePath = filePath;
			this.imageView = imageView;
		}
		
		
		@Override
		public String toString() {
			return "LoadImageInfo [filePath=" + filePath + ", imageView="
					+ imageView + "]";
		}
	}
	
	
	
	private static LoadImageList loadImageList = null;
	/**
	 * Lazy creation with no synchronization.
	 */
	public static LoadImageList getIntence()
	{
		if(loadImageList == null)
		{
			loadImageList = new LoadImageList();
		}
		return loadImageList;
	}
	private static final int LISTSIZE = 30;
	/**
	 * Static, so this list outlives any single instance and keeps its ImageView references until
	 * entries are removed or cleared.
	 */
	private static LinkedList<LoadImageInfo> imageInfos = new LinkedList<LoadImageInfo>();
	
	public void add(String filePath,ImageView imageView)
	{
		// The oldest entries are at the end; trim so the list holds at most LISTSIZE after the add.
		while(imageInfos.size() >= LISTSIZE)
		{
			imageInfos.removeLast();
		}
		// For example, with 30 entries the loop first drops the last one, and the new pair then
		// goes in front, so the size stays at 30.
		LoadImageInfo loadImageInfo = new LoadImageInfo(filePath, imageView);
		imageInfos.remove(loadImageInfo);
		imageInfos.addFirst(new LoadImageInfo(filePath, imageView));
	}
	
	/**
	 * Returns the shared list itself; changes made by the caller change this list.
	 */
	public List<LoadImageInfo> get()
	{
		return imageInfos;
	}
	
	public void clear()
	{
		imageInfos.clear();
	}
	
}
