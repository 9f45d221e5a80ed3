/*
 * Callback reporting a changed share level as an integer.
 */
package com.selvinia.gdnx.ui.action;

public interface LevelCallback {
    /**
     * 分享级别改变
     */
    public void onLevelChanged(int level);
}
