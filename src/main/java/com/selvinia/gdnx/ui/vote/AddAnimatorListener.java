/*
 * Forwards the start and end of one view holder's add animation to the owning VoteItemAnimator; on
 * end it removes the holder from the owner's addAnimations and then calls
 * dispatchFinishedWhenDone.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class AddAnimatorListener extends VoteItemAnimator.ViewAnimatorListener {

     AddAnimatorListener(VoteItemAnimator owner, RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
    }
    final VoteItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final ViewPropertyAnimatorCompat animator;

    @Override
    public void onAnimationCancel(View view) {
        // A cancelled fade leaves the view fully opaque; cleanup still happens in onAnimationEnd,
        // which the framework also calls after a cancel.
        ViewCompat.setAlpha(view, 1.0F);
    }

    @Override
    public void onAnimationStart(View view) {
        this.owner.dispatchAddStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detached first because the animator is tied to the view and would otherwise call this
        // listener again on that view's next animation.
        this.animator.setListener(null);
        this.owner.dispatchAddFinished(this.holder);
        this.owner.addAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
