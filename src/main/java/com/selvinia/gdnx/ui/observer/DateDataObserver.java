/*
 * Callback for listeners that DateSubject tells about a changed date string.
 */
package com.selvinia.gdnx.ui.observer;

public interface DateDataObserver extends DataObserver {
    void onDateChanged(String toDate);
}
