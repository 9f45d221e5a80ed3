/*
 * Posted by MyVoteRequestHandler after a status-1 reply. run passes that reply's workList to the
 * fragment's handler as a message with what 3.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkList;

class PostWorkListRunnable implements Runnable {
    final MyVoteRequestHandler owner;
    final CompainWorkList workItem;

    PostWorkListRunnable(MyVoteRequestHandler owner, CompainWorkList workItem) {
        this.owner = owner;
        this.workItem = workItem;
    }

    @Override
    public void run() {
        owner.fragment.handler.obtainMessage(3, workItem.workList).sendToTarget();
    }
}
