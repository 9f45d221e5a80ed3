package com.selvinia.gdnx.ui.action;

/**
 * 状态回调
 */
public interface StateCallback {
    /**
     * 开始后的状态事件
     */
    void onStart();

    /**
     * 状态消息
     */
    void onMessage(String message);

    /**
     * 结束后的状态
     */
    void onStop();

    /**
     * 重置数据
     */
    void  onReset();
}
