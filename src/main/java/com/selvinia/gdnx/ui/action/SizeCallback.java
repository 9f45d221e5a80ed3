/*
 * Callback reporting a size change with both the new and old size.
 */
package com.selvinia.gdnx.ui.action;

/**
 * SIZE 回调
 */
public interface SizeCallback {
    void onSizeChanged(int newSize, int oldSize);
}
