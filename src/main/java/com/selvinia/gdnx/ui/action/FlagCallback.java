package com.selvinia.gdnx.ui.action;

/**
 * 布尔标志回调
 */
public interface FlagCallback {

    /**
     * 标志回调
     */
    public void onFlag(boolean flag);

    /**
     * 刷新数据
     */
    public void onRefresh();
}
