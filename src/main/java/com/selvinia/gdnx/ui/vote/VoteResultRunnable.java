/*
 * Applies a vote result on the adapter's handler thread, passing the clicked item's work, icon and
 * count views to handleVoteResult, and then clears loadingFlag.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.bean.StatusBean;

class VoteResultRunnable implements Runnable
{

    final VoteHttpHandler parent;
    final StatusBean result;

    VoteResultRunnable(VoteHttpHandler voteHttpHandler, StatusBean statusbean)
    {
        parent = voteHttpHandler;
        result = statusbean;
    }

    public void run()
    {
        ItemVoteClickListener clickListener = parent.parent;
        clickListener.adapter.handleVoteResult(result, clickListener.work, clickListener.imageView, clickListener.votedView);
        // The flag is cleared only after the result has been applied.
        parent.parent.adapter.loadingFlag = false;
    }
}
