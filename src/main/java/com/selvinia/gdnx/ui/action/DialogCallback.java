/*
 * Callback for a dialog's cancel button, text input and confirm button.
 */
package com.selvinia.gdnx.ui.action;

public  interface DialogCallback{


    /**
     * 点击取消按钮
     */
    void onCancel();

    /**
     * 输入回调函数
     */
    void onInput(String text);

    /**
     * 点击确定按钮
     */
    void onConfirm();
}
