/*
 * Forwards the start and end of one holder's change animation to the owning VoteItemAnimator; on
 * end it clears the animator's listener, removes the holder from changeAnimations and calls
 * dispatchFinishedWhenDone, in that order.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChangeAnimatorListener extends VoteItemAnimator.ViewAnimatorListener {

     ChangeAnimatorListener(VoteItemAnimator owner, RecyclerView.ViewHolder holder,
                                   int fromX, int fromY, ViewPropertyAnimatorCompat animator) {
        this.owner = owner;
        this.holder = holder;
        this.fromX_=fromX;
        this.fromY_=fromY;
        this.animator = animator;
    }
    final VoteItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final int fromX_;
    final int fromY_;
    final ViewPropertyAnimatorCompat animator;

    @Override
    public void onAnimationStart(View view) {
        this.owner.dispatchChangeStarting(this.holder);
    }

    @Override
    public void onAnimationCancel(View view) {
        // Only an axis with a nonzero starting offset is reset: with fromX_ = 0 and fromY_ = -40,
        // a cancel zeroes translationY and leaves translationX as it is.
        if (this.fromX_ != 0) {
            ViewCompat.setTranslationX(view, 0.0F);
        }

        if (this.fromY_ != 0) {
            ViewCompat.setTranslationY(view, 0.0F);
        }

    }

    @Override
    public void onAnimationEnd(View view) {
        // Cleared first so this listener does not fire on later animations run through the same
        // view's animator.
        this.animator.setListener(null);
        this.owner.dispatchChangeFinished(this.holder);
        this.owner.changeAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
