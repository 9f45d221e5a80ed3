/*
 * Callbacks that PageStateSubject calls for close and page-shown events.
 */
package com.selvinia.gdnx.ui.observer;

public interface PageStateObserver extends DataObserver {
    void close();
    void onPageShown();
}
