/*
 * Handles the server reply to a vote toggle on one vote row. On status 1 it flips the voted flag
 * and adds or removes one vote, writing the result to both the adapter's votes entry at the
 * position and the vote object it holds. It then updates the row's button icon and vote count
 * text. Any other status shows the server's message, and parse errors, network failure and timeout
 * each show a toast.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class VoteHandler extends QGHttpHandler<StatusBean> {

    final CompainVoteAdapter outerAdapter;
    final CompainWorkVote vote;
    final CompainVoteAdapter.CompainVoteViewHolder holder;
    final int position;

    VoteHandler(CompainVoteAdapter anOuterAdapter, Context context, boolean isdialog, boolean isReturnRawResponse, CompainWorkVote aVote, CompainVoteAdapter.CompainVoteViewHolder aHolder, int aPosition) {
        super(context, isdialog, isReturnRawResponse);
        this.outerAdapter = anOuterAdapter;
        this.vote = aVote;
        this.holder = aHolder;
        this.position = aPosition;
    }

    /**
     * Left empty; the reply is handled in the raw string overload below.
     */
    @Override
    public void onGetDataSuccess(StatusBean data) {

    }

    @Override
    public void onGetDataSuccess(String rawdata) {
        try {
            JSONObject jsonObject = new JSONObject(rawdata);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // The direction follows the flag held before the request: voted 0 with 3 votes
                // becomes voted 1 with 4, and voted 1 with 3 becomes voted 0 with 2.
                if (this.vote.getVoted() == 0) {
                    this.holder.voteButton.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.voted));
                    int num = this.vote.getVotes() + 1;
                    this.outerAdapter.votes.get(position).setVoted(1);
                    this.outerAdapter.votes.get(position).setVotes(num);
                    this.vote.setVoted(1);
                    this.vote.setVotes(num);
                    this.holder.votesText.setText(num + "");
                } else {
                    this.holder.voteButton.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.vote));
                    int num = this.vote.getVotes() - 1;
                    this.outerAdapter.votes.get(position).setVoted(0);
                    this.outerAdapter.votes.get(position).setVotes(num);
                    this.vote.setVoted(0);
                    this.vote.setVotes(num);
                    this.holder.votesText.setText(num + "");
                }
            } else {
                // A reply without a message field makes getString throw, which lands in the catch
                // block's generic failure toast.
                String msg = jsonObject.getString("message");
                ToastUtil.show(this.outerAdapter.activity, msg);
            }
        } catch (Exception e) {
            ToastUtil.show(this.outerAdapter.activity, "投票失败，请稍候再试");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.outerAdapter.activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.outerAdapter.activity, "网络连接超时，请重试");
    }
}
