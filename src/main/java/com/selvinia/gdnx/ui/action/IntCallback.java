package com.selvinia.gdnx.ui.action;

/**
 * 整数事件回调函数封装
 */
public interface IntCallback {
    /**
     * 数值改变
     */
    public void onIntValue(int value);
}
