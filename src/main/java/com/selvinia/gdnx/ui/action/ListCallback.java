/*
 * Callback delivering a loaded list as an ArrayList of Object.
 */
package com.selvinia.gdnx.ui.action;

import java.util.ArrayList;

/**
 * 列表回调
 */
public interface ListCallback {

    public void onListLoaded(ArrayList<Object> list);
}
