package com.selvinia.gdnx.ui.action;

/**
 * 局部对话框点击
 */
public interface DialogTextCallback {
    /**
     * 设置字符串数据
     */
    void onDialogText(String str);

    /**
     * 点确认
     */
    void onDialogConfirm();

    /**
     * dialog取消,并dialog消失
     */
    void onDismissDialog();
}
