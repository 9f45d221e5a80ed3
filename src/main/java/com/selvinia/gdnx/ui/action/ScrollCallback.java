package com.selvinia.gdnx.ui.action;

/**
 * 上下到顶部或底部回调函数
 */
public interface ScrollCallback {
    /**
     * 滚到顶部
     */
    void onScrollTop();

    /**
     * 滚到底部
     */
    void onScrollBottom();
}
