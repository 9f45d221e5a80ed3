/*
 * Callback reporting a chosen ImageFloder together with its index.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.ImageFloder;

public interface ImageFolderCallback {
    void onFolderSelected(int index, ImageFloder folder);
}
