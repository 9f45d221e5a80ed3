package com.selvinia.gdnx.ui.fragment;

import android.view.View;

/**
 * Any click restarts loading through loadData.
 */
class BannounceRetryClickListener2 implements View.OnClickListener {

    final BannounceFragmentNew fragment;

    BannounceRetryClickListener2(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
