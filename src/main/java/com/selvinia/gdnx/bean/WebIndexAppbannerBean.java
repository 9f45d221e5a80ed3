/*
 * Holds a single advertisement image and its link URL.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 广告
 */
public class WebIndexAppbannerBean {

    public String img;
    public String url;
}
