/*
 * Takes the activity-info response for the goods list screen. Non-null data becomes the list
 * activity's activityBean and gets its desc copied through setDescs. The activity then binds the
 * task info, and the bean is saved through DatabaseUtil.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformActivtyItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

/**
 * 活动http返回句柄
 * 
 */
class ActivityInfoHandler extends QGHttpHandler<UniformActivtyItemBean> {
	final SchoolUniformGoodsListActivity activity;
	
	ActivityInfoHandler(SchoolUniformGoodsListActivity goodsListActivity, Context context,
			boolean isShowDialog, boolean isReturnString) {
		super(context, isShowDialog, isReturnString);
		activity = goodsListActivity;
	}

	@Override
	public void onNetWorkTimeOut() {
	}

	@Override
	public void onNetWorkFailure() {
	}

	@Override
	public void onGetDataSuccess(UniformActivtyItemBean _bean) {

		// A null bean or null data is ignored, and the activity keeps its earlier activityBean;
		// timeouts and failures are ignored too.
		if (_bean != null 
				&& _bean.data != null ) {
			activity.activityBean = _bean.data;
			activity.activityBean.setDescs(_bean.data.desc);
			
			activity.bindTaskInfo();
			DatabaseUtil.saveOrUpdateUniformActivity( activity.activityBean);
		} 
	}

	@Override
	public void onGetDataSuccess(String HttpRepStr) {
		super.onGetDataSuccess(HttpRepStr);
	}
}
