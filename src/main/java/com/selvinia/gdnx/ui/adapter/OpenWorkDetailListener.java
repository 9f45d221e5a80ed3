package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.ui.compaign.CompainWorkDetailActivity;

/**
 * Opens the work detail for a vote row. Request code 10000 is what the caller's onActivityResult
 * must match.
 */
class OpenWorkDetailListener implements View.OnClickListener {
    final CompainWorkVote vote;
    final CompainWorkVoteAdapter adapter;

    OpenWorkDetailListener(CompainWorkVoteAdapter adapter, CompainWorkVote vote) {
        this.adapter = adapter;
        this.vote = vote;
    }

    @Override
    public void onClick(View arg0) {
        /* 打开作品详情 */
        adapter.activity.startActivityForResult(new Intent(adapter.activity, CompainWorkDetailActivity.class)
                        .putExtra("key_compaignbean", adapter.campaign)
                        .putExtra("compain_work", new CompainWork(vote))
                , 10000);
    }
}
