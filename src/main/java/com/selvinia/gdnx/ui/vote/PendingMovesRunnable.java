/*
 * Animates each MoveInfo in its batch from its from to its to coordinates through animateMoveImpl,
 * then clears the batch and removes it from pendingMoves.
 */
package com.selvinia.gdnx.ui.vote;

import java.util.ArrayList;

class PendingMovesRunnable implements Runnable {
    final VoteItemAnimator animator;
    final ArrayList moves;

    PendingMovesRunnable(VoteItemAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    public void run() {
        // The cast is unchecked; an entry that is not a MoveInfo throws ClassCastException here.
        for (VoteItemAnimator.MoveInfo info: (ArrayList<VoteItemAnimator.MoveInfo>) moves) {
            animator.animateMoveImpl(info.holder, info.fromX, info.fromY, info.toX, info.toY);
        }
        moves.clear();
        animator.pendingMoves.remove(moves);
    }
}
