/*
 * Turns the reply to one page of the collected-score request into a message for
 * MyCollectListActivity's handler. A non-empty page records the server total, copies each item's
 * _id into its sId, saves or updates it locally with false as the second argument and posts the
 * items as MSG_DATA_LOADED. An empty reply to page 1 clears the score collected flags and posts
 * MSG_EMPTY.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DbUtil;

import java.util.ArrayList;
import java.util.List;

class ScoreLoadHandler extends QGHttpHandler<ScoreListBean> {
	
	final MyCollectListActivity activity;
	
	ScoreLoadHandler(MyCollectListActivity a, Context cxt) {
		super(cxt);
		activity = a;
	}

    @Override
    public void onGetDataSuccess(ScoreListBean bean) {
    	if(bean != null && bean.list != null && bean.list.size() > 0){
           	activity.totalCount = bean.total;
			List<ScoreBean> listData = new ArrayList<ScoreBean>();
			for(ScoreBean b : bean.list){
				b.setsId(b._id);
				DbUtil.saveOrUpdateScore(b, false);
				listData.add(b);
			}
           	Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData).sendToTarget();
    	}else if(activity.pageIndex == 1){ // 这里取消收藏
			DbUtil.clearScoreCollected();
			Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
    	}
    }

	@Override
	public void onNetWorkFailure() {
		Message.obtain(activity.mHandler, MyCollectListActivity.MSG_FAILURE).sendToTarget();
	}

	@Override
	public void onNetWorkTimeOut() {
		Message.obtain(activity.mHandler,MyCollectListActivity.MSG_TIMEOUT).sendToTarget();
	}

}
