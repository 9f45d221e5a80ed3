/*
 * Handles the server reply to a vote action on one WorkListAdapter row. It re-enables the row's
 * heart, and on status 1 flips the work's voted flag, moves its count by one, updates the row's
 * views and notifies CompainWorkSubject observers. Any other status shows the server's message,
 * while a parse error, network failure or timeout shows a toast. The StatusBean overload is empty;
 * the reply is read through the raw string overload.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class VoteResponseHandler extends QGHttpHandler<StatusBean> {
    final WorkListAdapter owner;
    final int position;
    final WorkListAdapter.ViewHolder holder;

    VoteResponseHandler(WorkListAdapter owner, Context context, boolean showDialog, boolean parseJsonObj, int position, WorkListAdapter.ViewHolder holder) {
        super(context, showDialog, parseJsonObj);
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onGetDataSuccess(StatusBean t) {
    }

    @Override
    public void onGetDataSuccess(String t) {
        try {
            CompainWork vote = owner.works.get(position);
            // Re-enabled before the JSON is parsed, so the heart works again even when parsing
            // fails.
            holder.heart.setEnabled(true);
            JSONObject jobj = new JSONObject(t);
            int status = jobj.getInt("status");
            if (status == 1) {
                // With voted 0 and 12 votes, the row shows 13 and the voted image. With voted 1
                // and 12 votes, it shows 11 and the vote image.
                int votes = Integer.valueOf(vote.getVotes());
                if (vote.getVoted() == 0) {
                    // noinspection deprecation
                    holder.heart.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.voted));
                    owner.works.get(position).setVoted(1);
                    vote.setVoted(1);
                    vote.setVotes(votes + 1);
                    owner.works.get(position).setVotes(votes + 1);
                    holder.voteCount.setText("" + vote.getVotes());
                    holder.praiseCount.setText("已投");
                } else {
                    // noinspection deprecation
                    holder.heart.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.vote));
                    owner.works.get(position).setVoted(0);
                    vote.setVoted(0);
                    vote.setVotes(votes - 1);
                    owner.works.get(position).setVotes(votes - 1);
                    holder.voteCount.setText("" + vote.getVotes());
                    holder.praiseCount.setText("投票");
                }
                // The updated work is written back at the same position and then broadcast, so
                // observers see the new voted flag and count.
                owner.works.set(position, vote);
                CompainWorkSubject.getInstance().notifyCompainWork(vote);
            } else {
                // getString throws when the reply has no message field, which ends in the generic
                // failure toast.
                String message = jobj.getString("message");
                ToastUtil.showToast(owner.activity, message);
            }
        } catch (Exception e) {
            ToastUtil.showToast(owner.activity, "投票失败，请稍候再试");
            e.printStackTrace();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(owner.activity, "网络连接失败，请检查您的网络设置");
        // Re-enabling after a failed request lets the user try voting again.
        holder.heart.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(owner.activity, "网络连接超时，请重试");
        holder.heart.setEnabled(true);
    }
}
