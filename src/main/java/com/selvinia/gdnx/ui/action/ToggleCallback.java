package com.selvinia.gdnx.ui.action;

/**
 * 开关混合回调
 */

public interface ToggleCallback {

    /**
     * 打开
     */
    void onOpen();

    /**
     * 关闭
     */
    void onClose();

}
