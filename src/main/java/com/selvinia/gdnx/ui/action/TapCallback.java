package com.selvinia.gdnx.ui.action;

/**
 * 点击事件封装
 */
public interface TapCallback {
    /**
     * 点击事件
     */
    public void onTap();
}
