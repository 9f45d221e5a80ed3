/*
 * Forwards a click to the owning CompainVoteAdapter's shareWork with the vote fixed at
 * construction, so each row shares its own entry.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWorkVote;

class VoteShareClickListener implements View.OnClickListener {
    final CompainVoteAdapter owner;
    final CompainWorkVote vote;

    VoteShareClickListener(CompainVoteAdapter voteAdapter, CompainWorkVote vote) {
        this.owner = voteAdapter;
        this.vote = vote;
    }

    @Override
    public void onClick(View view) {
        this.owner.shareWork(this.vote);
    }
}
