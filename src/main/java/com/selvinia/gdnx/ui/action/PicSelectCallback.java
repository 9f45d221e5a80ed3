/*
 * Callback reporting a selected PicFileBean and its position.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.PicFileBean;

public interface PicSelectCallback {
    public void onPicSelected(PicFileBean picFileBean, int position);

}
