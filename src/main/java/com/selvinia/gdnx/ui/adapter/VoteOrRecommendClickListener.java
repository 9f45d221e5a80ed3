/*
 * Forwards a tap on a vote item to CompainVoteAdapter, passing the vote, list position and row
 * holder captured when the listener was built.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.util.AppUtil;

/**
 * AppUtil.isType2User chooses the action: false votes, true recommends. Both paths receive the
 * same vote, position and holder.
 */
class VoteOrRecommendClickListener implements View.OnClickListener {
    final CompainWorkVote vote;
    final int position;
    final CompainVoteAdapter.CompainVoteViewHolder holder;
    final CompainVoteAdapter owner;

    VoteOrRecommendClickListener(CompainVoteAdapter owner, CompainWorkVote vote, int position, CompainVoteAdapter.CompainVoteViewHolder holder) {
        this.owner = owner;
        this.vote = vote;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The user type is read on each click rather than when the listener is built, so a tap
        // follows whatever owner.activity reports at that moment.
        if (!AppUtil.isType2User(owner.activity)) {
            owner.voteWork(vote, position, holder);
        } else {
            owner.recommendWork(vote, position, holder);
        }
    }
}
