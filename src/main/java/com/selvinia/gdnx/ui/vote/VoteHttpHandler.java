/*
 * Receives the status of a vote request started by an item vote click and posts it through the
 * adapter's uiHandler. On network failure or timeout, it clears the adapter's loadingFlag instead.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class VoteHttpHandler extends QGHttpHandler<StatusBean>
{

    final ItemVoteClickListener parent;

    VoteHttpHandler(ItemVoteClickListener clickListener, Context context, boolean isdialog)
    {
        super(context, isdialog);
        parent = clickListener;
    }

    public void onGetDataSuccess(StatusBean statusbean)
    {
        // A null status posts nothing, so loadingFlag keeps its current value in that case.
        if (statusbean != null)
        {
            parent.adapter.uiHandler.post(new VoteResultRunnable(this, statusbean));
            return;
        } else
        {
            return;
        }
    }

    public void onNetWorkFailure()
    {
        parent.adapter.loadingFlag = false;
    }

    public void onNetWorkTimeOut()
    {
        parent.adapter.loadingFlag = false;
    }
}
