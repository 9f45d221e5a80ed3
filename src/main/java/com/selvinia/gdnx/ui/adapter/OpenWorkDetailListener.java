/*
 * Opens the work detail screen for a vote row. It sends the owning adapter's campaign and a
 * CompainWork rebuilt from the vote, starting the screen for a result on the adapter's activity.
 * toWork copies the shared fields one at a time, so the detail screen gets only those copied
 * values and no reference to the vote row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.ui.compaign.CompainWorkDetailActivity;

class OpenWorkDetailListener implements View.OnClickListener {
    final CompainWorkVote vote;
    final CompainVoteAdapter adapter;

    OpenWorkDetailListener(CompainVoteAdapter adapter, CompainWorkVote vote) {
        this.adapter = adapter;
        this.vote = vote;
    }

    @Override
    public void onClick(View arg0) {
        /* 打开作品详情 */
        adapter.activity.startActivityForResult(new Intent(adapter.activity, CompainWorkDetailActivity.class)
                        .putExtra("key_compaignbean", adapter.campaign)
                        .putExtra("compain_work", toWork(vote))
                , 10000);
    }

    /** The detail screen reads a CompainWork: the vote row's fields copied back (the reverse of CompainWorkVote(CompainWork)). */
    static CompainWork toWork(CompainWorkVote vote) {
        CompainWork work = new CompainWork();
        work.setTid(vote.getTid());
        work.setRealname(vote.getRealname());
        work.setCcid(vote.getCcid());
        work.setViews(vote.getViews());
        work.setVoted(vote.getVoted());
        work.setVotes(vote.getVotes());
        // The vote's oid goes through String.valueOf because the work stores it as a string.
        work.setOid(String.valueOf(vote.getOid()));
        work.setOrgName(vote.getOrgName());
        work.setFaceimg(vote.getFaceimg());
        work.setType(vote.getType());
        work.setRecommends(vote.getRecommends());
        work.setRecommended(vote.getRecommended());
        work.setShareUrl(vote.getShareUrl());
        return work;
    }
}
