package com.selvinia.gdnx.ui.action;

/**
 * 开关事件回调
 */
public interface SwitchCallback {

    /**
     * 重置开关
     */
    void onReset();

    /**
     * 选择切换
     */
    void onToggle(boolean isChecked);
}
