/*
 * Click listener that reruns the fragment's notification refresh on each tap.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class IndexRetryClickListener implements View.OnClickListener {
    final IndexFragment fragment;

    IndexRetryClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshNotifications();
    }
}
