/*
 * Upload result: status, message, album and last photo IDs, count, uploaded PhotoBean list.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.PhotoBean;

import java.util.List;

public class PhotoResultBean
{
	public int status;
	public String message;
	public String album_id;
	public String last_photo_id;
	public int photo_num;
	public List<PhotoBean> upload_photo_list;
	
}
