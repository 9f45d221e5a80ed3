/*
 * Holds the card image data and two account numbers for a photo upload.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 室名卡照片上传
 */
public class msMECardImgUploadBean {

    public String CardImgData;
    public String EProtocolAcNo;
    public String TAcNo;
}
