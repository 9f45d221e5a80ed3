package com.selvinia.gdnx.ui.vote;

import java.util.ArrayList;

class PendingMovesRunnable implements Runnable {
    final content animator;
    final ArrayList moves;

    PendingMovesRunnable(content animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    /**
     * Starts every queued move, then empties this batch and drops it from pendingMoves.
     */
    public void run() {
        for (content.MoveInfo info: (ArrayList<content.MoveInfo>) moves) {
            animator.animateMoveImpl(info.holder, info.fromX, info.fromY, info.toX, info.toY);
        }
        moves.clear();
        animator.pendingMoves.remove(moves);
    }
}
