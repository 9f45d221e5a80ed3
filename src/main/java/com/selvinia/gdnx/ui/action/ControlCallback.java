/*
 * Callback for play, pause and stop control actions.
 */
package com.selvinia.gdnx.ui.action;

/**
 * 控制回调
 */
public interface ControlCallback {
    void onPlayControl();

    void onPauseControl();

    void onStopControl();
}
