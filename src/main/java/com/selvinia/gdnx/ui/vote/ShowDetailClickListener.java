package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxWork;

class ShowDetailClickListener implements View.OnClickListener{

    final PxWorkAdapter adapter;
    final PxWork work;
    final PxWorkAdapter.OtherViewHolder holder ;

    ShowDetailClickListener(PxWorkAdapter adapter2, PxWork work, PxWorkAdapter.OtherViewHolder holder) {
        adapter = adapter2;
        this.work = work;
        this.holder = holder;
    }

    /**
     * Calls recordView with the viewed-count view, then openWork with the image. Both use the
     * same work.
     */
    @Override
    public void onClick(View v) {
        adapter.recordView(work, holder.viewedText);
        adapter.openWork(holder.otherImage, work);
    }
}
