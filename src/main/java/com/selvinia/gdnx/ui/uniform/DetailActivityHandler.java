/*
 * Takes the activity-info response for the goods detail screen. It stores non-null data as the
 * detail activity's activityBean, copies its desc through setDescs, refreshes the display and then
 * saves the bean.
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
class DetailActivityHandler extends QGHttpHandler<UniformActivtyItemBean> {
	final SchoolUniformGoodsDetailActivity activity;
	
	DetailActivityHandler(SchoolUniformGoodsDetailActivity goodsDetailActivity, Context context,
			boolean isShowDialog, boolean isReturnString) {
		super(context, isShowDialog, isReturnString);
		activity = goodsDetailActivity;
	}

	@Override
	public void onNetWorkTimeOut() {
	}

	@Override
	public void onNetWorkFailure() {
	}

	@Override
	public void onGetDataSuccess(UniformActivtyItemBean _bean) {

		// Null input changes nothing, and neither timeout nor failure reports anything.
		if (_bean != null 
				&& _bean.data != null ) {
			activity.activityBean = _bean.data;
			activity.activityBean.setDescs(_bean.data.desc);
			
			// The screen is refreshed before the database write, so it shows the new bean even if
			// saving throws.
			activity.refreshDisplay();
			DatabaseUtil.saveOrUpdateUniformActivity( activity.activityBean);
		} 
	}

	@Override
	public void onGetDataSuccess(String HttpRepStr) {
		super.onGetDataSuccess(HttpRepStr);
	}
}
