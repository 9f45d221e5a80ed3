package com.selvinia.gdnx.ui.observer;

/**
 * The name some screens use when registering a MessageObserver with MessageNotifier.
 */
public interface MessageListener extends DataObserver {
}
