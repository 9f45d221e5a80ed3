/*
 * Click listener that keeps a PanDirListAdapter reference but does nothing on click.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class PanDirListClickListener implements View.OnClickListener{
    final PanDirListAdapter adapter;
    PanDirListClickListener(PanDirListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
