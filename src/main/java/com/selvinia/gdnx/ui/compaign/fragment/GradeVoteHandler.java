/*
 * Saves a page of grade-vote rows through LitePal when message 3 arrives; GradeVoteResultPoster
 * sends that message after a successful response.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

class GradeVoteHandler extends WeakRefHandler {
	final GradeVoteFragment fragment;

	GradeVoteHandler(GradeVoteFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Only message 3 is handled; a null or empty list is not saved.
			case 3:
				// cache the fetched works locally
				List<CompainWorkVote> list = (List<CompainWorkVote>) msg.obj;
				if (list != null && list.size() > 0) {
					LitePal.saveAll(list);
				}
		}
	}
}
