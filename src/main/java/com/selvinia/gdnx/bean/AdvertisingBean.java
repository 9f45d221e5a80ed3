/*
 * Plain data holder for one advertisement entry, with a status code and four string fields.
 */
package com.selvinia.gdnx.bean;

public class AdvertisingBean {

    public int status;
    public String advid; //广告id
    public String advimg; //广告图地址
    public String advurl; //广告链接
    public String advclickurl; //广告打开地址

}
