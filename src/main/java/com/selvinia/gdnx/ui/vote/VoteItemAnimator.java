/*
 * Each animate call only records its holder and sets the start state: translation back to the old
 * place, and alpha 0 for added items and incoming change holders. It returns true so that
 * RecyclerView calls runPendingAnimations. That method copies each pending list into a batch,
 * starts removals at once, and runs or delays the batch runnables. Started holders sit in the four
 * running lists, and fade holders leave through ChangeFadeListener. isRunning reads all eleven
 * lists, and dispatchFinishedWhenDone reports the end once they are all empty. endAnimation and
 * endAnimations jump holders to their final state.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the vote lists: removed items fade out, moved items slide, changed items
 * cross-fade and added items fade in. Pending work runs in that order from runPendingAnimations.
 */
public class VoteItemAnimator extends SimpleItemAnimator {

    /**
     * These queues are filled by the animate calls and emptied by runPendingAnimations or by the
     * end methods.
     */
    final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    final ArrayList<MoveInfo> pendingMoveList = new ArrayList<>();
    final ArrayList<ChangeInfo> pendingChangeList = new ArrayList<>();

    /**
     * Batches taken from the queues and handed to a runnable; they stay here so the end methods
     * can still find and finish their holders, and a batch is removed once it is empty.
     */
    final ArrayList<ArrayList<RecyclerView.ViewHolder>> pendingHolderLists = new ArrayList<>();
    final ArrayList<ArrayList<MoveInfo>> pendingMoves = new ArrayList<>();
    final ArrayList<ArrayList<ChangeInfo>> pendingChanges = new ArrayList<>();

    /**
     * These are holders whose animation has started.
     */
    final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    /** Holders whose move (slide) animation is running. */
    final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    /**
     * Holds both sides of a cross-fade; ChangeFadeListener removes each one when its fade ends.
     */
    final ArrayList<RecyclerView.ViewHolder> fadeAnimations = new ArrayList<>();

    /**
     * Positions before and after layout; fromX and fromY already include any translation left over
     * from an interrupted move.
     */
    static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Either holder may be null; endChangeAnimation clears the side it finishes and drops the
     * record once both sides are null.
     */
    static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;
        int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** Listener with empty callbacks; subclasses override the ones they need. */
    static class ViewAnimatorListener implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoveList.isEmpty();
        boolean changes = !pendingChangeList.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        // With nothing queued it returns without any dispatch.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        if (moves) {
            // The copy lets animate calls made during the delay fill a fresh pendingMoveList
            // without touching this batch.
            ArrayList<MoveInfo> moveList = new ArrayList<>(pendingMoveList);
            pendingMoves.add(moveList);
            pendingMoveList.clear();
            Runnable mover = new PendingMovesRunnable(this, moveList);
            if (removals) {
                // Moves wait one remove duration, so items slide only after the removed ones have
                // faded; the first holder's view just carries the post.
                ViewCompat.postOnAnimationDelayed(moveList.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        if (changes) {
            ArrayList<ChangeInfo> changeList = new ArrayList<>(pendingChangeList);
            pendingChanges.add(changeList);
            pendingChangeList.clear();
            // Changes get the same delay after removals as moves do.
            Runnable changer = new PendingChangesRunnable(this, changeList);
            if (removals) {
                ViewCompat.postOnAnimationDelayed(changeList.get(0).oldHolder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> additionList = new ArrayList<>(pendingAdditions);
            pendingHolderLists.add(additionList);
            pendingAdditions.clear();
            Runnable adder = new HolderRunnable(this, additionList);
            if (removals || moves || changes) {
                // For example, with remove 120 ms and move and change both 250 ms, additions start
                // after 120 + 250 = 370 ms; with moves alone, they start after 250 ms.
                long delay = (removals ? getRemoveDuration() : 0)
                        + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
                ViewCompat.postOnAnimationDelayed(additionList.get(0).itemView, adder, delay);
            } else {
                adder.run();
            }
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Finishing any earlier animation first means its end is dispatched before the holder is
        // queued again.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0)
                .setListener(new RemoveAnimatorListener(this, holder, animation)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Alpha is set to 0 now, so the item is not shown fully opaque while it waits for its
        // fade-in.
        ViewCompat.setAlpha(holder.itemView, 0);
        pendingAdditions.add(holder);
        return true;
    }

    /** Fades one added holder in. */
    void animateHolder(RecyclerView.ViewHolder holder) {
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        addAnimations.add(holder);
        animation.alpha(1).setDuration(getAddDuration())
                .setListener(new AddAnimatorListener(this, holder, animation)).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The translation must be read before endAnimation resets it, so an interrupted move
        // continues from where the view is drawn.
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance, the move is reported finished at once, and false tells RecyclerView
        // that no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // A negative offset keeps the view drawn at its old place; for example, a move from y
            // 100 to 300 sets translationY to -200.
            ViewCompat.setTranslationX(view, -deltaX);
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, -deltaY);
        }
        pendingMoveList.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    void animateMoveImpl(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Only the axes that moved are animated back to 0.
        if (deltaX != 0) {
            ViewCompat.animate(view).translationX(0);
        }
        if (deltaY != 0) {
            ViewCompat.animate(view).translationY(0);
        }
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        // Moves are tracked in changeAnimations, and ChangeAnimatorListener gets the deltas.
        changeAnimations.add(holder);
        animation.setDuration(getMoveDuration())
                .setListener(new ChangeAnimatorListener(this, holder, deltaX, deltaY, animation)).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            // The same holder on both sides means a plain move with no cross-fade.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The current alpha is saved because endAnimation can reset it to 1, so a change that
        // interrupts a fade keeps the opacity the item showed.
        float prevAlpha = ViewCompat.getAlpha(oldHolder.itemView);
        endAnimation(oldHolder);
        ViewCompat.setAlpha(oldHolder.itemView, prevAlpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            // The new holder starts invisible at the old position, offset by the negative delta
            // just like a move.
            ViewCompat.setTranslationX(newHolder.itemView, -(toX - fromX));
            ViewCompat.setTranslationY(newHolder.itemView, -(toY - fromY));
            ViewCompat.setAlpha(newHolder.itemView, 0);
        }
        pendingChangeList.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    /** Old holder slides to the new place and fades out; the new one fades in where it stands. */
    void animateChangeImpl(ChangeInfo info) {
        // Either side may have been cleared to null by endChangeAnimation before this batch ran.
        if (info.oldHolder != null) {
            ViewPropertyAnimatorCompat oldAnim = ViewCompat.animate(info.oldHolder.itemView)
                    .setDuration(getChangeDuration());
            fadeAnimations.add(info.oldHolder);
            // The old view slides by the full delta, for example translationY 0 to 200 for y 100
            // to 300, while it fades to 0.
            oldAnim.translationX(info.toX - info.fromX).translationY(info.toY - info.fromY).alpha(0)
                    .setListener(new ChangeFadeListener(this, info.oldHolder, true, oldAnim)).start();
        }
        if (info.newHolder != null) {
            ViewPropertyAnimatorCompat newAnim = ViewCompat.animate(info.newHolder.itemView);
            fadeAnimations.add(info.newHolder);
            newAnim.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1)
                    .setListener(new ChangeFadeListener(this, info.newHolder, false, newAnim)).start();
        }
    }

    /** Start of a move animation (run through ChangeAnimatorListener). */
    void dispatchChangeStarting(RecyclerView.ViewHolder holder) {
        dispatchMoveStarting(holder);
    }

    /** End of a move animation (run through ChangeAnimatorListener). */
    void dispatchChangeFinished(RecyclerView.ViewHolder holder) {
        dispatchMoveFinished(holder);
    }

    /**
     * Restores the rest state: fully opaque with no offset.
     */
    private static void resetView(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewCompat.animate(view).cancel();
        // The list is walked from the end so that removing by index skips no entry.
        for (int i = pendingMoveList.size() - 1; i >= 0; i--) {
            if (pendingMoveList.get(i).holder == holder) {
                ViewCompat.setTranslationX(view, 0);
                ViewCompat.setTranslationY(view, 0);
                dispatchMoveFinished(holder);
                pendingMoveList.remove(i);
            }
        }
        endChangeAnimation(pendingChangeList, holder);
        // A removal that never started is made visible again and reported finished.
        if (pendingRemovals.remove(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchAddFinished(holder);
        }
        // Batches still waiting on a delayed runnable are searched as well; emptied batches are
        // dropped so that isRunning can become false.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = pendingChanges.get(i);
            endChangeAnimation(changes, holder);
            if (changes.isEmpty()) {
                pendingChanges.remove(i);
            }
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = pendingMoves.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                if (moves.get(j).holder == holder) {
                    ViewCompat.setTranslationX(view, 0);
                    ViewCompat.setTranslationY(view, 0);
                    dispatchMoveFinished(holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        pendingMoves.remove(i);
                    }
                    // Only the first match in each batch is finished.
                    break;
                }
            }
        }
        for (int i = pendingHolderLists.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = pendingHolderLists.get(i);
            if (additions.remove(holder)) {
                ViewCompat.setAlpha(view, 1);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    pendingHolderLists.remove(i);
                }
            }
        }
        // This may send the final finish call if this holder was the last piece of work.
        dispatchFinishedWhenDone();
    }

    /**
     * For example, with old A and new B, ending A resets A, dispatches with oldItem true and
     * clears oldHolder, and the record stays until B is ended too.
     */
    private void endChangeAnimation(List<ChangeInfo> infos, RecyclerView.ViewHolder holder) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            ChangeInfo info = infos.get(i);
            boolean oldItem = info.oldHolder == holder;
            if (oldItem || info.newHolder == holder) {
                resetView(holder.itemView);
                dispatchChangeFinished(holder, oldItem);
                if (oldItem) {
                    info.oldHolder = null;
                } else {
                    info.newHolder = null;
                }
                if (info.oldHolder == null && info.newHolder == null) {
                    infos.remove(i);
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Any non-empty list, whether queued, batched or running, counts as running.
        return !pendingAdditions.isEmpty() || !pendingChangeList.isEmpty() || !pendingMoveList.isEmpty()
                || !pendingRemovals.isEmpty() || !changeAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !fadeAnimations.isEmpty() || !pendingMoves.isEmpty()
                || !pendingHolderLists.isEmpty() || !pendingChanges.isEmpty();
    }

    /** Tells the RecyclerView once nothing is pending or running. */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // The queued work that never started is finished first, one list after another.
        for (int i = pendingMoveList.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoveList.remove(i);
            ViewCompat.setTranslationX(item.holder.itemView, 0);
            ViewCompat.setTranslationY(item.holder.itemView, 0);
            dispatchMoveFinished(item.holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.remove(i);
            ViewCompat.setAlpha(item.itemView, 1);
            dispatchAddFinished(item);
        }
        for (int i = pendingChangeList.size() - 1; i >= 0; i--) {
            ChangeInfo info = pendingChangeList.get(i);
            if (info.oldHolder != null) {
                endChangeAnimation(pendingChangeList, info.oldHolder);
            }
            if (info.newHolder != null) {
                endChangeAnimation(pendingChangeList, info.newHolder);
            }
        }
        pendingChangeList.clear();
        // When only queued work existed, it returns here without sending
        // dispatchAnimationsFinished.
        if (!isRunning()) {
            return;
        }
        // The outer loops run over copies, and each batch list is cleared only after all of its
        // holders are finished.
        for (ArrayList<MoveInfo> moves : new ArrayList<>(pendingMoves)) {
            for (MoveInfo item : moves) {
                ViewCompat.setTranslationX(item.holder.itemView, 0);
                ViewCompat.setTranslationY(item.holder.itemView, 0);
                dispatchMoveFinished(item.holder);
            }
        }
        pendingMoves.clear();
        for (ArrayList<RecyclerView.ViewHolder> additions : new ArrayList<>(pendingHolderLists)) {
            for (RecyclerView.ViewHolder item : additions) {
                ViewCompat.setAlpha(item.itemView, 1);
                dispatchAddFinished(item);
            }
        }
        pendingHolderLists.clear();
        for (ArrayList<ChangeInfo> changes : new ArrayList<>(pendingChanges)) {
            for (ChangeInfo info : new ArrayList<>(changes)) {
                if (info.oldHolder != null) {
                    endChangeAnimation(changes, info.oldHolder);
                }
                if (info.newHolder != null) {
                    endChangeAnimation(changes, info.newHolder);
                }
            }
        }
        pendingChanges.clear();
        // Started animations are only cancelled here; the running lists themselves are not cleared
        // in this method.
        cancelAll(removeAnimations);
        cancelAll(changeAnimations);
        cancelAll(addAnimations);
        cancelAll(fadeAnimations);
        // Sent once all the steps above have run, without checking isRunning.
        dispatchAnimationsFinished();
    }

    /**
     * Cancels the property animation of each listed holder's view, walking from the end.
     */
    private void cancelAll(List<RecyclerView.ViewHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            ViewCompat.animate(holders.get(i).itemView).cancel();
        }
    }
}
