/*
 * Runnable that sends a successful response's workList as message 3 to the fragment's handler,
 * where CompainVoteHandler saves it.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkVoteList;

class CompainVoteResultPoster implements Runnable {
	final CompainVoteHttpHandler owner;
	final CompainWorkVoteList list;

	CompainVoteResultPoster(CompainVoteHttpHandler owner, CompainWorkVoteList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		this.owner.fragment.handler.obtainMessage(3, this.list.workList).sendToTarget();
	}
}
