package com.selvinia.gdnx.ui.vote;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final PxWorkAdapter adapter;
    final int index;
    final String key;
    final String value;

    ItemButtonClickListener(PxWorkAdapter adapter, int index, String key, String value) {
        this.adapter = adapter;
        this.index = index;
        this.key = key;
        this.value = value;
    }

    /**
     * The index, key and value are fixed when the listener is built, so a rebound row needs a new
     * listener. The tap is ignored while no item listener is set.
     */
    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onVoteClick(this.index, this.key, this.value);
        }
    }
}
