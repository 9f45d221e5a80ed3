/*
 * Applies the server's reply to a vote toggle on a work. A success, or a reply saying the vote was
 * already handled, flips the work's voted flag. It also moves the work's vote count, the user's
 * vote count in the project and the project total by one in the same direction. It then refreshes
 * the icon and count text and saves both rows by wid and pid. Other replies show their message as
 * a toast. loading is cleared after any reply and on failure or timeout.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class VoteResultHandler extends QGHttpHandler<StatusBean> {
	
	final DetailVoteClickListener holder;
	VoteResultHandler(DetailVoteClickListener holder, Context context, boolean isdialog) {
		super(context, isdialog);
		this.holder = holder;
	}
	
	@Override
	public void onGetDataSuccess(StatusBean data) {
		if (data != null) {
			boolean isDifferntToNetDb = false;
			// Status -10 or this exact server message is treated like success, so the local copy
			// is flipped as well.
			if (data.status == -10 || (!TextUtils.isEmpty(data.message) && data.message.equals("您已经处理过相同的投票动作"))) {
				isDifferntToNetDb = true;
			}
			AppLog.logWarn("px vote isDifferntToNetDb detail :" + isDifferntToNetDb);
			if (data.status == 1 || isDifferntToNetDb) {
				if (!TextUtils.isEmpty(holder.work.getVoted()) && "1".equals(holder.work.getVoted())) {
					//this work i had voted...now cancel my vote
					holder.work.setVoted("0");
					// When unvoting, each count is lowered only while above zero, so "0" stays
					// "0"; voted "1" with vote "5" ends as "0" and "4".
					if (Integer.parseInt(holder.work.getVote()) > 0) {
						holder.work.setVote(String.valueOf(Integer.parseInt(holder.work.getVote()) - 1));
					}
					//minus one to my vote count in this project
					if (Integer.parseInt(holder.activity.listBean.getMyvote_count()) > 0) {
						holder.activity.listBean.setMyvote_count(String.valueOf(Integer.parseInt(holder.activity.listBean.getMyvote_count()) - 1));
					}
					if (Integer.parseInt(holder.activity.listBean.getPxwork_votetotal()) > 0) {
						holder.activity.listBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(holder.activity.listBean.getPxwork_votetotal()) - 1));
					}
					holder.imageView.setImageResource(R.drawable.vote_unvote);
				} else {
					holder.work.setVoted("1");
					holder.work.setVote(String.valueOf(Integer.parseInt(holder.work.getVote()) + 1));
					//add one to my vote count in this project
					holder.activity.listBean.setMyvote_count(String.valueOf(Integer.parseInt(holder.activity.listBean.getMyvote_count()) + 1));
					holder.activity.listBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(holder.activity.listBean.getPxwork_votetotal()) + 1));
					holder.imageView.setImageResource(R.drawable.vote_vote);
				}
				holder.countView.setText(holder.work.getVote());
				holder.work.updateAll("wid = ?", holder.work.getWid());
				holder.activity.listBean.updateAll("pid = ?", holder.activity.listBean.getPid());
			} else {
				if(!TextUtils.isEmpty(data.message)) {
					ToastUtil.showToast(holder.activity, data.message);
				}
			}
		}
		holder.activity.loading = false;
	}

	@Override
	public void onNetWorkFailure() {
		holder.activity.loading = false;
	}

	@Override
	public void onNetWorkTimeOut() {
		holder.activity.loading = false;
	}

}
