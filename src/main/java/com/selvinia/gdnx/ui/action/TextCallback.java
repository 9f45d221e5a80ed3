package com.selvinia.gdnx.ui.action;

/**
 * 文字回调接口
 */
public interface TextCallback {
    /**
     * 获取文字后的操作
     */
    void onText(String text);
}
