/*
 * Callback reporting the index of a selected entry as an int.
 */
package com.selvinia.gdnx.ui.action;

public interface IndexSelectCallback {

    void onIndexSelected(int index);
}
