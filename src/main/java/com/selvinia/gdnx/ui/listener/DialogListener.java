package com.selvinia.gdnx.ui.listener;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * The name the bank screens use for the popup dialogs' callback (text, confirm, dismiss).
 */
public interface DialogListener extends DialogTextCallback {
}
