/*
 * Animates each ChangeInfo in its batch through animateChangeImpl, then clears the batch and
 * removes it from the animator's pendingChanges.
 */
package com.selvinia.gdnx.ui.vote;

import java.util.ArrayList;

class PendingChangesRunnable implements Runnable {
    final VoteItemAnimator animator;
    final ArrayList changes;

    PendingChangesRunnable(VoteItemAnimator animator, ArrayList changes) {
        this.animator = animator;
        this.changes = changes;
    }

    public void run() {
        // The cast is unchecked; an entry that is not a ChangeInfo throws ClassCastException here.
        for (VoteItemAnimator.ChangeInfo info : (ArrayList<VoteItemAnimator.ChangeInfo>) changes) {
            animator.animateChangeImpl(info);
        }
        changes.clear();
        animator.pendingChanges.remove(changes);
    }
}
