/*
 * Serializable holder for three stream URLs: rtmp, hls, hdl.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class PlayUrlBean implements Serializable
{
	public String rtmp;
	public String hls;
	public String hdl;
}
