/*
 * Keeps the announcement fragment it is given and calls its loadData on every click, whatever view
 * was clicked.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

/**
 * Any click restarts loading through loadData.
 */
class BannounceNewRetryClickListener implements View.OnClickListener {

    final BannounceFragmentNew fragment;

    BannounceNewRetryClickListener(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
