/*
 * Banner reply that adds one appbanner entry to StatusBean.
 */
package com.selvinia.gdnx.bean;

/**
 * Description: 广告banner
 */
public class WebIndexAdBean extends StatusBean {
    public WebIndexAppbannerBean appbanner;
}
