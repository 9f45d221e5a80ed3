/*
 * Callback carrying four results: an id, a path, a flag and an index.
 */
package com.selvinia.gdnx.ui.action;

/**
 * 复杂回调
 */
public interface QuadCallback {

    public void onQuadResult(String id, String path, boolean flag,int index);
}
