/*
 * Runnable that gives contentLayout weight 1 again after a panel switch, undoing the weight part
 * of the freeze.
 */
package com.selvinia.gdnx.constants;

import android.widget.LinearLayout;

class RestoreWeightTask implements Runnable {
    RestoreWeightTask(EmojiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.contentLayout.getLayoutParams();
        // Only the weight is reset; the frozen pixel height stays in the params.
        params.weight = 1;
    }

    final EmojiBaseActivity activity;
}
