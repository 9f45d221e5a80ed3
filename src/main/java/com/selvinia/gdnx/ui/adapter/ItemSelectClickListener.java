/*
 * Forwards a click to the adapter's fileListener as onItemDelete, using the position fixed at
 * construction; when no listener is set, the click is dropped.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final SelectedFileAdapter adapter;
    final int position;
    ItemSelectClickListener(SelectedFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fileListener != null) {
            adapter.fileListener.onItemDelete(position);
        }
    }

}
