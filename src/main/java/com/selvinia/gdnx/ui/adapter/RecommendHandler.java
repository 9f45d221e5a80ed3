/*
 * Handles the server reply to a recommend toggle on one vote row. On status 1 it flips the
 * recommended flag and moves the count by one, writing the change to both the adapter's votes
 * entry at the position and the vote object it was given. It then updates the row's button icon
 * and count text. Any other status shows the server's message, and parse errors, network failure
 * and timeout each show a toast.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class RecommendHandler extends QGHttpHandler<StatusBean> {

    final CompainVoteAdapter outerAdapter;

    final CompainWorkVote vote;
    final CompainVoteAdapter.CompainVoteViewHolder holder;
    final int position;

    RecommendHandler(CompainVoteAdapter anOuterAdapter, Context context, boolean isdialog, boolean isReturnRawResponse,CompainWorkVote aVote, CompainVoteAdapter.CompainVoteViewHolder aHolder,int aPosition) {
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
        try{
            JSONObject jsonObject = new JSONObject(rawdata);
            int status = jsonObject.getInt("status");
            if(status == 1){
                // The toggle direction comes from the flag held before the request: recommended 0
                // with 5 recommends becomes recommended 1 with 6, and recommended 1 with 5 becomes
                // 0 with 4.
                if (this.vote.getRecommended() == 0) {
                    this.holder.voteButton.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.task_recommend));
                    int num = this.vote.getRecommends() + 1;
                    this.outerAdapter.votes.get(position).setRecommended(1);
                    this.outerAdapter.votes.get(position).setRecommends(num);
                    this.vote.setRecommended(1);
                    this.vote.setRecommends(num);
                    this.holder.recommendsText.setText(num+"");
                } else {
                    this.holder.voteButton.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.task_norecommend));
                    int num = this.vote.getRecommends() - 1;
                    this.outerAdapter.votes.get(position).setRecommended(0);
                    this.outerAdapter.votes.get(position).setRecommends(num);
                    this.vote.setRecommended(0);
                    this.vote.setRecommends(num);
                    this.holder.recommendsText.setText(num+"");
                }
            }else{
                // If the reply lacks a message field, getString throws and the catch block shows
                // the generic failure toast instead.
                String msg = jsonObject.getString("message");
                ToastUtil.show(this.outerAdapter.activity,msg);
            }
        }catch(Exception e){
            // The failure wording depends on the user type reported by AppUtil.
            if(!AppUtil.isType2User(this.outerAdapter.activity)) {
                ToastUtil.show(this.outerAdapter.activity, "投票失败，请稍候再试");
            }else{
                ToastUtil.show(this.outerAdapter.activity,"推荐失败，请稍候再试");
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.outerAdapter.activity,"网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.outerAdapter.activity, "网络连接超时，请重试");
    }
}
