package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.bean.StatusBean;

// Referenced classes of package com.selvinia.gdnx.ui.vote:
//            VoteHttpHandler, VoteClickListener3, PxWorkAdapter

class VoteResultRunnable implements Runnable
{

    final VoteHttpHandler parent;
    final StatusBean result;

    VoteResultRunnable(VoteHttpHandler voteHttpHandler, StatusBean statusbean)
    {
        parent = voteHttpHandler;
        result = statusbean;
    }

    /**
     * Runs via uiHandler. Applies the vote result first, then clears loadingFlag so the next vote
     * click is accepted.
     */
    public void run()
    {
        VoteClickListener3 voteclicklistener3 = parent.parent;
        voteclicklistener3.adapter.handleVoteResult(result, voteclicklistener3.work, voteclicklistener3.imageView, voteclicklistener3.votedView);
        parent.parent.adapter.loadingFlag = false;
    }
}
