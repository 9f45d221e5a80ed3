package com.selvinia.gdnx.ui.action;

/**
 * 区域事件回调函数封装
 */
public interface RangeCallback {
    /**
     * 区域改变
     */
    public void onRangeChanged(int start,int end,boolean flags);
}
