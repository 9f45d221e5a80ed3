/*
 * Handles messages posted for PxObjectActivity, updating its work list, refresh spinner and busy
 * flags. List results are filtered by the list type in arg2, merged into workList and pushed to
 * the adapter, while error, empty and what 4 results only stop refreshing and clear loading and
 * loadingMore. A vote result (what 6) is applied only when the work at its row still matches the
 * copy sent with the vote. Apart from the two early returns, every message ends by re-posting its
 * what through sendDelayedMessage while listType is TAB_DATU.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

class ObjectMessageHandler extends WeakRefHandler {
    final PxObjectActivity activity;

    ObjectMessageHandler(PxObjectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case PxObjectActivity.MSG_DETAIL_ERROR:
                this.activity.swipeLayout.setRefreshing(false);
                this.activity.loading = false;
                this.activity.loadingMore = false;
                break;
            case PxObjectActivity.MSG_LIST_LOADED:
                int viewType = msg.arg2;
                // Results for a list type other than the one shown are dropped, and this early
                // return also skips the delayed re-post at the end.
                if (viewType != this.activity.listType)
                    return;
                this.activity.pageIndex = msg.arg1;
                AppLog.logWarn("评选 currentPnum :" + this.activity.pageIndex);
                List<PxWork> newList = (List<PxWork>) msg.obj;
                // Page 1 replaces the list and later pages append; for example arg1 of 2 keeps the
                // page-1 works and adds the new ones after them.
                if ((this.activity.pageIndex == 1) && (this.activity.workList != null))
                    this.activity.workList.clear();
                this.activity.workList.addAll(newList);
                this.activity.adapter.setData(this.activity.mListBean, this.activity.workList, this.activity.listType);
                // Only a first-page load shows the success toast and stops the pull-to-refresh
                // spinner.
                if (this.activity.pageIndex == 1) {
                    if (this.activity.successToast != null)
                        this.activity.successToast.show();
                    this.activity.swipeLayout.setRefreshing(false);
                }
                this.activity.loading = false;
                this.activity.loadingMore = false;
                break;
            case PxObjectActivity.MSG_LIST_EMPTY:
            case 4:
                this.activity.swipeLayout.setRefreshing(false);
                this.activity.loading = false;
                this.activity.loadingMore = false;
                break;
            case 6:
                PxWork olderWork = (PxWork) msg.obj;
                int status = msg.arg1;
                int position = msg.arg2;
                // The adapter holds two rows ahead of the works, so 10 works match an item count
                // of 12; any other count means adapter and workList differ.
                boolean listInSync = false;
                if ((this.activity.workList != null) && (this.activity.workList.size() == this.activity.adapter.getItemCount() - 2))
                    listInSync = true;
                // arg2 is the adapter row and row 2 maps to workList index 0, so rows 0 and 1 are
                // rejected; for example row 5 reads workList.get(3).
                if ((position > 1) && (position < this.activity.adapter.getItemCount()) && (listInSync)) {
                    PxWork work = this.activity.workList.get(position - 2);
                    String oldWid = olderWork.getWid();
                    String nowWid = work.getWid();
                    String oldVoted = olderWork.getVoted();
                    String nowVoted= work.getVoted();
                    String oldVote = olderWork.getVote();
                    String nowVote = work.getVote();
                    // The vote state is applied only if the current work still has the same wid,
                    // voted and vote values as the copy sent with the request, so a row that
                    // changed since then is left alone.
                    if ((oldWid.equals(nowWid)) && (oldVoted.equals(nowVoted)) && oldVote.equals(nowVote)) {
                        AppLog.logWarn("px oufa handler votesuccess every is ok");
                        this.activity.updateVoteState(status, work);
                        this.activity.workList.set(position - 2, work);
                        this.activity.adapter.setData(this.activity.mListBean, this.activity.workList, this.activity.listType);
                        this.activity.fillHeader();
                        this.activity.voteRequesting = false;
                        return;
                    }
                }
                // On any mismatch the adapter is only refreshed from workList and voteRequesting
                // is cleared.
                AppLog.logWarn("px oufa handler votesuccess something is fail");
                this.activity.adapter.setData(this.activity.mListBean, this.activity.workList, this.activity.listType);
                this.activity.voteRequesting = false;
            // Control from what 6 continues here; case 5 does nothing before the delayed re-post
            // below.
            case 5:
        }
        if (this.activity.listType == PxWorkAdapter.TAB_DATU)
            this.activity.sendDelayedMessage(msg.what);
    }
}
