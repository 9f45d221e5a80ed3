/*
 * Turns the reply to one page of the collected-blog request into a message for
 * MyCollectListActivity's handler. A non-empty page records the server total, copies each item's
 * _id into its bid, saves or updates the item locally and posts the items as MSG_DATA_LOADED. An
 * empty reply to page 1 clears the stored blog collected flags and posts MSG_EMPTY.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DbUtil;

import java.util.ArrayList;
import java.util.List;

class BlogLoadHandler extends QGHttpHandler<BlogReceiveBean> {
	
	final MyCollectListActivity activity;
	
	BlogLoadHandler(MyCollectListActivity a, Context cxt) {
		super(cxt);
		activity = a;
	}

	@Override
	public void onGetDataSuccess(BlogReceiveBean bean) {
    	if(bean != null && bean.list != null && bean.list.size() > 0){
           	activity.totalCount = bean.total;
			List<BlogBean> listData = new ArrayList<BlogBean>();
			for(BlogBean b : bean.list){
				b.setBid(b._id);
				DbUtil.saveOrUpdateBlog(b);
				listData.add(b);
			}
           	Message.obtain(activity.mHandler, MyCollectListActivity.MSG_DATA_LOADED, listData).sendToTarget();
    	}else if(activity.pageIndex == 1){ // 这里取消收藏
			DbUtil.clearBlogCollected();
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
