/*
 * Callback through which TargetSubject passes an id string to listeners.
 */
package com.selvinia.gdnx.ui.observer;

public interface TargetDataObserver extends DataObserver {
    void onTargetChanged(String fromId);
}
