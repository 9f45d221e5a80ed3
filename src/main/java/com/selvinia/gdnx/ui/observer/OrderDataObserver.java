/*
 * Callback contract OrderSubject uses to report a flag and an item id.
 */
package com.selvinia.gdnx.ui.observer;

public interface OrderDataObserver extends DataObserver {
    void onOrderCountChanged(int flag, String item_id);
}
