/*
 * Click listener that keeps a PanDirNavListAdapter reference but takes no action on any click.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class PanDirNavListClickListener implements View.OnClickListener{
    final PanDirNavListAdapter adapter;
    PanDirNavListClickListener(PanDirNavListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
