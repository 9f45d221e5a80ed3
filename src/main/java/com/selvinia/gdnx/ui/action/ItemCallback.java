/*
 * Callback fired when an item is clicked, passing its vid.
 */
package com.selvinia.gdnx.ui.action;

public interface ItemCallback {

    /**
     * 点击条目的回调函数
     */
    void onItemClick(int vid);
}
