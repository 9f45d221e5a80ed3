/*
 * Click listener that reruns the fragment's loadData on each tap.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class BannounceRetryClickListener implements View.OnClickListener {
    final BannounceFragment fragment;

    BannounceRetryClickListener(BannounceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
