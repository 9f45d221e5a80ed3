/*
 * Supplies a SimpleCallback whose onAction does nothing, so passing it makes a popup action a
 * no-op.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class EmptyActionCallback implements SimpleCallback {

    final MessageFragment fragment;

    EmptyActionCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {

    }
}
