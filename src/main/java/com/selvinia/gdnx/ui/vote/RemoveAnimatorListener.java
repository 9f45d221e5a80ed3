package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.D;
import android.support.v4.view.O;
import android.support.v4.view.P;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Callbacks for one holder's remove animation; when it ends, the holder is dropped from
 * owner.removeAnimations.
 */
class RemoveAnimatorListener extends VoteItemAnimator.ViewAnimatorListener {

     RemoveAnimatorListener(VoteItemAnimator owner, RecyclerView.x holder,
                                   O animator) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
    }
    final VoteItemAnimator owner;
    final RecyclerView.x holder;
    final O animator;

    @Override
    public void c(View view) {
        this.owner.dispatchRemoveStarting(this.holder);
    }

    @Override
    public void b(View view) {
        this.animator.a((P)null);
        D.a(view, 1.0F);
        this.owner.dispatchRemoveFinished(this.holder);
        // The holder leaves removeAnimations before dispatchFinishedWhenDone runs, so that final
        // call sees this animation as over.
        this.owner.removeAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
