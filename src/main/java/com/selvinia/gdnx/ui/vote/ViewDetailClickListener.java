/*
 * Click handler for a video item in the work list: a tap records a view for the bound work and
 * then starts playback through the adapter.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxWork;

class ViewDetailClickListener implements View.OnClickListener{

    final PxWorkAdapter adapter;
    final PxWork work;
    /**
     * The video holder supplies the viewed-count text view that recordView receives.
     */
    final PxWorkAdapter.VideoViewHolder holder;

    ViewDetailClickListener(PxWorkAdapter adapter, PxWork work, PxWorkAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = adapter;
        this.work = work;
        this.holder = videoViewHolder;
    }

    /**
     * Calls recordView with the viewed-count view first, then playVideo with the work.
     */
    @Override
    public void onClick(View v) {
        adapter.recordView(work, holder.viewedText);
        adapter.playVideo(work);
    }
}
