/*
 * Single callback that SwitchUserSubject invokes when a user switch is announced.
 */
package com.selvinia.gdnx.ui.observer;

public interface SwitchUserObserver extends DataObserver {
    void onSwitchUser();
}
