/*
 * Click handler for a picture item in the work list; it keeps the adapter, the bound work and its
 * view holder so that a tap can record a view and open a preview.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxWork;

class ActionClickListener implements View.OnClickListener {
    final PxWorkAdapter adapter;
    final PxWork work;
    final PxWorkAdapter.PicViewHolder holder;
    ActionClickListener(PxWorkAdapter adapter, PxWork work, PxWorkAdapter.PicViewHolder holder) {
        this.adapter = adapter;
        this.work = work;
        this.holder = holder;
    }

    /**
     * Calls recordView with the viewed-count view first, then previewImage with the work.
     */
    @Override
    public void onClick(View v) {
        adapter.recordView(work, holder.viewedText);
        adapter.previewImage(work);
    }
}
