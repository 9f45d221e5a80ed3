/*
 * Click listener that asks the HonorFragment it holds to load the first page whenever the view is
 * clicked.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class HonorClickListener implements View.OnClickListener {
    final HonorFragment fragment;

    HonorClickListener(HonorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFirstPage();
    }

}
