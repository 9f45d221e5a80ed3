/*
 * Callback passing a Boolean isSmall flag, a file path, an flv path and a width.
 */
package com.selvinia.gdnx.ui.action;

/**
 * 布尔信息回调
 */
public interface BoolInfoCallback {

    void onBoolInfo(Boolean isSmall, String filePath, String flvPath, int width);
}
