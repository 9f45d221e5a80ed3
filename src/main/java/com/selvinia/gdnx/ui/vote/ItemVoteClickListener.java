/*
 * Click handler on a vote button in a PxWorkAdapter row. It sends a vote or unvote request for its
 * bound work through GdnxHttpApi, along with the adapter's sortMode. The reply goes to a
 * VoteHttpHandler, which is given this listener and with it the work and both views.
 */
package com.selvinia.gdnx.ui.vote;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class ItemVoteClickListener implements View.OnClickListener{

    final PxWorkAdapter adapter;
    final PxWork work;
    final ImageView imageView;
    final TextView votedView;

    ItemVoteClickListener(PxWorkAdapter adapter, PxWork work, ImageView iv, TextView viewnum) {
        this.adapter = adapter;
        this.work = work;
        this.imageView = iv;
        this.votedView = viewnum;
    }

    /**
     * loadingFlag allows one vote request at a time across the whole adapter. Clicks made while it
     * is set only show a toast.
     */
    @Override
    public void onClick(View v) {
        int type;
        // The flag lives on the adapter, so a pending vote in any row blocks taps in every row.
        if (adapter.loadingFlag) {
            AppLog.logWarn("px vote requesting  ture");
            ToastUtil.showToast(adapter.activity, "数据加载中,请稍候...");
            return;
        }
        // The flag is set before the request goes out and nothing here clears it, so the next vote
        // waits until loadingFlag is reset.
        adapter.loadingFlag = true;
        boolean voted = false;
        String iCount = work.getVoted();
        // A null or empty voted value counts as not voted, so the first tap on a new work sends
        // type 1.
        if (!TextUtils.isEmpty(iCount) && iCount.equals("1"))
            voted = true;
        // Toggles the vote: type 0 when already voted ("1"), type 1 otherwise.
        if (voted) {
            type = 0;
        } else {
            type = 1;
        }
        // The device uuid from AppUtil goes with the work's wid and topoid; imageView and
        // votedView are not used here.
        GdnxHttpApi.getInstance().votePxWork(adapter.activity, AppUtil.getUuid(adapter.activity),
                work.getWid(), work.getTopoid(), type, adapter.sortMode,
                new VoteHttpHandler(this, adapter.activity, false));
    }
}
