package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list manager whose smooth scroll takes a bounded time however far it goes (see
 * SmoothScroller).
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {
    private final Context context;

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SmoothScroller scroller = new SmoothScroller(this, context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
