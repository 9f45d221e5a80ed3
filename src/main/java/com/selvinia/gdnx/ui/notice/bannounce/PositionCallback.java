/*
 * Reports three count changes to a listener: a new count, a removed count on selection, and the
 * remaining count after a delete.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

public interface PositionCallback {
    void onCountChanged(int count);

    void onItemSelected(int removedCount);

    void onItemDeleted(int remaining);
}
