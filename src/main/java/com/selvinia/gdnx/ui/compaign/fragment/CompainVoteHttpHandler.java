package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkVoteList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

/**
 * Applies one page response to CompainVoteFragment: page 1 replaces the list and later pages
 * append. A failure tries the cache and rolls the page back.
 */
class CompainVoteHttpHandler extends QGHttpHandler<CompainWorkVoteList> {
	final CompainVoteFragment fragment;

	CompainVoteHttpHandler(CompainVoteFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onGetDataSuccess(CompainWorkVoteList result) {
		fragment.loading = false;
		// Only status 1 changes the list. The total is refreshed from every such response, and
		// hasMore depends on it.
		if (result.status == 1) {
			fragment.total = result.total;
			if (fragment.page == 1) {
				//FIRST PAGE DELETE ALL
				DatabaseUtil.deleteCompainWorkVotesByType(3);
				if(fragment.voteList != null ) {
					fragment.voteList.clear();
				}
				fragment.voteList.addAll(result.workList);
				fragment.adapter.setItems(fragment.voteList);
				fragment.adapter.notifyDataSetChanged();
				fragment.voteList.size();
			} else {
				fragment.voteList.addAll(result.workList);
				fragment.adapter.setItems(fragment.voteList);
				fragment.adapter.notifyDataSetChanged();
			}
			// Caching is posted to the handler after the list is already shown.
			fragment.handler.post(new CompainVoteResultPoster(this,result));
		}
	}

	@Override
	public void onNetWorkFailure() {
		fragment.loading = false;
		// The cache is tried while page still names the failed page, then the increment from
		// requestData is undone.
		fragment.loadLocal();
		fragment.page--;
	}

	@Override
	public void onNetWorkTimeOut() {
		fragment.loading = false;
		fragment.loadLocal();
		fragment.page--;
	}
}
