package com.selvinia.gdnx.ui.action;

/**
 * 分页加载回调
 */
public interface PageCallback {

    /**
     * 上一页
     */
    public void onPrevious();

    /**
     * 下一页
     */
    public void onNext();
}
