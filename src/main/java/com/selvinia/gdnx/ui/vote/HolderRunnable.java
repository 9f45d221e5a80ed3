/*
 * Runs the owner's animateHolder on every holder of one pending batch, then empties that batch and
 * drops it from the owner's pendingHolderLists.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

class HolderRunnable implements Runnable {
    HolderRunnable(VoteItemAnimator owner, ArrayList list) {
        this.owner = owner;
        holders = list;
    }
    final VoteItemAnimator owner;
    final ArrayList holders;
    public void run() {
        Iterator<RecyclerView.ViewHolder> iterator = this.holders.iterator();

        while(iterator.hasNext()) {
            RecyclerView.ViewHolder holder = iterator.next();
            this.owner.animateHolder(holder);
        }

        // Emptied only after the loop, since clearing an ArrayList while its iterator is in use
        // makes the next step throw ConcurrentModificationException.
        this.holders.clear();
        this.owner.pendingHolderLists.remove(this.holders);
    }
}
