/*
 * When a fetched PxWorkInfoRec holds an item, that item becomes the detail screen's work and the
 * views are redrawn. A null reply or item, and any network error, leave everything unchanged.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;

import com.selvinia.gdnx.bean.PxWorkInfoRec;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.QGHttpHandler;

class PxWorkInfoHandler extends QGHttpHandler<PxWorkInfoRec> {
	
	final PxWorkDetail detail;
	PxWorkInfoHandler(PxWorkDetail detail, Context context, boolean isdialog) {
		super(context, isdialog);
		this.detail = detail;
	}

	@Override
	public void onGetDataSuccess(PxWorkInfoRec data) {
		if (data != null) {
			if (data.item != null) {
				final PxWork info = data.item;
				// pid, wid and rank are carried over from the current work so the saved row keeps
				// them.
				info.setPid(detail.work.getPid());
				info.setWid(detail.work.getWid());
				info.setRank(detail.work.getRank());
				info.updateAll("wid = ?",detail.work.getWid());
				detail.work = info;
				detail.fillViews();
			}
		}
	}

	@Override
	public void onNetWorkFailure() {
	}

	@Override
	public void onNetWorkTimeOut() {
	}

}
