/*
 * Sets the layout weight of EmojiBaseActivity's input container to 1; the cast requires the
 * container's params to be LinearLayout.LayoutParams.
 */
package com.selvinia.gdnx.ui;

import android.widget.LinearLayout;

class ResetLayoutWeightRunnable implements Runnable {

    final EmojiBaseActivity activity;

    ResetLayoutWeightRunnable( final EmojiBaseActivity base ) {
        activity = base;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.inputContainer.getLayoutParams();
        params.weight = 1;
    }
}
