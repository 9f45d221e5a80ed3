/*
 * Upload response with code, message and an image sequence string.
 */
package com.selvinia.gdnx.bean;

//上传身份证接口返回
public class MECardImgUploadResult {
	public String code;
	public String message;
	public String ImgSeq;
}
