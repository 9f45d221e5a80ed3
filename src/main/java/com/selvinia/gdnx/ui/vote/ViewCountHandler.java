/*
 * Handles a view-count reply. Only status 1 adds one to the work's views and to the project's view
 * total, saving both rows locally and showing the new work count. Failures change nothing.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.QGHttpHandler;

class ViewCountHandler extends QGHttpHandler<StatusBean> {
	
	final PxWorkDetail detail;
	final PxWork work;
	final TextView viewText;
	ViewCountHandler(PxWorkDetail detail, Context context, boolean isdialog, PxWork work, TextView viewText) {
		super(context, isdialog);
		this.detail = detail;
		this.work = work;
		this.viewText = viewText;
	}

	@Override
	public void onGetDataSuccess(StatusBean data) {
		if (data != null) {
			if (data.status == 1) {
				//view-ted success
				String viewedNum = work.getView();
				// An empty count is treated as "0", so the work goes from empty to 1, or from 41
				// to 42.
				viewedNum = TextUtils.isEmpty(viewedNum) ?  "0" : viewedNum;
				work.setView(String.valueOf(Integer.parseInt(viewedNum) + 1));
				// Rows are matched by wid, and the project row below is matched by pid.
				work.updateAll("wid = ?", work.getWid());
				viewText.setText(work.getView());
				//add one to project view count
				detail.listBean.setPxwork_viewtotal(String.valueOf(Integer.parseInt(detail.listBean.getPxwork_viewtotal()) + 1));
				detail.listBean.updateAll("pid = ?", detail.listBean.getPid());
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
