/*
 * Callback delivering a single URL string.
 */
package com.selvinia.gdnx.ui.action;

/**
 * URL地址回调
 */
public interface UrlCallback {

    public void onUrl(String url);
}
