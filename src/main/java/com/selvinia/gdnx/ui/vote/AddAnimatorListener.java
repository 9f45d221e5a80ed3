package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.D;
import android.support.v4.view.O;
import android.support.v4.view.P;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Callbacks for one holder's add animation; when it ends, the holder is dropped from
 * owner.addAnimations.
 */
class AddAnimatorListener extends VoteItemAnimator.ViewAnimatorListener {

     AddAnimatorListener(VoteItemAnimator owner, RecyclerView.x holder, O animator) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
    }
    final VoteItemAnimator owner;
    final RecyclerView.x holder;
    final O animator;

    @Override
    public void a(View view) {
        D.a(view, 1.0F);
    }

    @Override
    public void c(View view) {
        this.owner.dispatchAddStarting(this.holder);
    }

    @Override
    public void b(View view) {
        this.animator.a((P)null);
        this.owner.dispatchAddFinished(this.holder);
        // The holder leaves addAnimations before dispatchFinishedWhenDone runs, so that final call
        // sees this animation as over.
        this.owner.addAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
