/*
 * Forwards the start and end of one holder's remove animation to the owning VoteItemAnimator, then
 * removes the holder from removeAnimations and calls dispatchFinishedWhenDone.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class RemoveAnimatorListener extends VoteItemAnimator.ViewAnimatorListener {

     RemoveAnimatorListener(VoteItemAnimator owner, RecyclerView.ViewHolder holder,
                                   ViewPropertyAnimatorCompat animator) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
    }
    final VoteItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimatorCompat animator;

    @Override
    public void onAnimationStart(View view) {
        this.owner.dispatchRemoveStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(View view) {
        this.animator.setListener(null);
        // Alpha goes back to 1 before the finish is dispatched, so a view that faded out is opaque
        // again when RecyclerView reuses its holder.
        ViewCompat.setAlpha(view, 1.0F);
        this.owner.dispatchRemoveFinished(this.holder);
        this.owner.removeAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
