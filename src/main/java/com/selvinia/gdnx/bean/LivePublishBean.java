/*
 * Serializable group of publish settings, all held as strings: keys, URLs, hub, rtmp, hosts, id
 * and title.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class LivePublishBean implements Serializable{
	public String key;
	public String publish;
	public String url;
	public String hub;
	public String rtmp;
	public String hosts;
	public String id;
	public String title;
	public String publishKey;
	
}
