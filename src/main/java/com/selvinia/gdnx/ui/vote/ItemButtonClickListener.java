package com.selvinia.gdnx.ui.vote;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final PxWorkAdapter adapter;
    final int index;
    final String pid;
    final String wid;

    ItemButtonClickListener(PxWorkAdapter adapter, int index, String pid, String wid) {
        this.adapter = adapter;
        this.index = index;
        this.pid = pid;
        this.wid = wid;
    }

    /**
     * The index, pid and wid are fixed when the listener is built, so a rebound row needs a new
     * listener. The tap is ignored while no item listener is set.
     */
    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onVoteClick(this.index, this.pid, this.wid);
        }
    }
}
