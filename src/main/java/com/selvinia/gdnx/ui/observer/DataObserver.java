/*
 * Marker interface with no methods; it types the entries in ObservableSubject's observer list.
 */
package com.selvinia.gdnx.ui.observer;

public interface DataObserver {
}
