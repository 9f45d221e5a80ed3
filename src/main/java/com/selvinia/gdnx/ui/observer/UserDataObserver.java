package com.selvinia.gdnx.ui.observer;

/**
 * An observer of the subjects' data; the element type ObservableSubject walks its list with.
 */
public interface UserDataObserver extends DataObserver {
}
