/*
 * Parameters for one image task. type selects one of the three constants and starts at
 * IMAGETASKPARAM_NORMAL (0).
 */
package com.selvinia.gdnx.bean;

public class ImageTaskParam {
	public static final int IMAGETASKPARAM_NORMAL = 0;
	public static final int IMAGETASKPARAM_MAX_WIDTH = 1;
	public static final int IMAGETASKPARAM_MAX_HEIGHT = 2;
	public String bigPath;
	public String imagePath;
	public int imageWidth;
	public int imageHeight;
	public int imageDataLength;
	public int currentLength;
	public int type = IMAGETASKPARAM_NORMAL;
	
	public ImageTaskParam(){}
	/**
	 * Sets only the path and dimensions; bigPath stays null and the length counters stay 0.
	 */
	public ImageTaskParam(String imagePath,int imageWidth,int imageHeight){
		this.imagePath = imagePath;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}
}
