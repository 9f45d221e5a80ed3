/*
 * Runnable posted by loadLocal. For page 1 only, it swaps voteList for the campaign's cached
 * type-4 rows from DatabaseUtil and redraws the adapter when at least one row comes back.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.util.DatabaseUtil;

class CompainReadLocalLoader implements Runnable {
	final CompainReadFragment fragment;

	CompainReadLocalLoader(CompainReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.page == 1) {
			this.fragment.voteList = DatabaseUtil.getCompainWorkVotesByTypeAndTid(4, this.fragment.compaignBean.getCid());
			if (this.fragment.voteList != null) {
				if (this.fragment.voteList.size() > 0) {
					this.fragment.adapter.setItems(this.fragment.voteList);
					this.fragment.adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
}
