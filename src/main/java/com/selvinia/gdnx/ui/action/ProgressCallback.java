/*
 * Callback reporting progress as an integer percentage.
 */
package com.selvinia.gdnx.ui.action;

/**
 * 进度条改变回调
 */
public interface ProgressCallback {

    public void onProgress(int percentage);
}
