package com.selvinia.gdnx.ui.observer;

/**
 * The name the chat screen uses when registering its MessageObserver for one session.
 */
public interface SessionObserver extends DataObserver {
}
