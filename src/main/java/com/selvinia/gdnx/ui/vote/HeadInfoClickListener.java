/*
 * Click listener holding a PxObjectActivity; its onClick is empty, so taps are ignored.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

class HeadInfoClickListener implements View.OnClickListener {
    final PxObjectActivity activity;

    HeadInfoClickListener(PxObjectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
