/*
 * Listens to one animator started by VoteItemAnimator.animateChangeImpl. It reports the start and
 * end of the change for one holder to the RecyclerView, then checks whether the animator has any
 * work left.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Callbacks for one side of a change cross-fade; at the end the view is set back and the holder
 * leaves owner.fadeAnimations.
 */
class ChangeFadeListener extends VoteItemAnimator.ViewAnimatorListener {
    final VoteItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    /**
     * This is true for the outgoing holder and false for the incoming one, and it is passed on
     * unchanged to both change dispatch calls.
     */
    final boolean oldItem;
    final ViewPropertyAnimatorCompat animator;

    ChangeFadeListener(VoteItemAnimator owner, RecyclerView.ViewHolder holder, boolean oldItem,
                       ViewPropertyAnimatorCompat animator) {
        this.owner = owner;
        this.holder = holder;
        this.oldItem = oldItem;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(View view) {
        owner.dispatchChangeStarting(holder, oldItem);
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaches first, so that a later animation on the same view doesn't call back into this
        // listener.
        animator.setListener(null);
        ViewCompat.setAlpha(view, 1.0F);
        ViewCompat.setTranslationX(view, 0.0F);
        ViewCompat.setTranslationY(view, 0.0F);
        owner.dispatchChangeFinished(holder, oldItem);
        // The holder must leave fadeAnimations before the check, or isRunning stays true and the
        // final finish call is never sent.
        owner.fadeAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
