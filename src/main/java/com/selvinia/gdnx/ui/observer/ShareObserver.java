/*
 * Callbacks ShareSubject invokes for share type and shared photo events.
 */
package com.selvinia.gdnx.ui.observer;

public interface ShareObserver extends DataObserver {
    void onShareTypeChanged(int src);
    void onSharePhoto(String photoId);
}
