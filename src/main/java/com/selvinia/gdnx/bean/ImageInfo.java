/*
 * Image metadata; the width, height and size are all kept as strings.
 */
package com.selvinia.gdnx.bean;

public class ImageInfo {
	public String url;
	public String width;
	public String height;
	public String size;
	public String filename;
}
