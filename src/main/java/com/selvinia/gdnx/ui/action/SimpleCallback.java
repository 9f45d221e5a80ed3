package com.selvinia.gdnx.ui.action;

/**
 * 简单事件回调
 */
public interface SimpleCallback {
    /**
     * 响应事件
     */
    public void onAction();
}
