/*
 * Handles the server's reply when a BlogDetail screen refreshes its blog. It syncs the local
 * database row and tells BlogSubject observers about a deletion or an update.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;

import com.selvinia.gdnx.bean.BlogResultBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BlogDetailResultHandler extends QGHttpHandler<BlogResultBean> {

	final BlogDetail detail;

	BlogDetailResultHandler(BlogDetail detail, Context ctx) {
		super(ctx);
		this.detail = detail;
	}

	@Override
	public void onGetDataSuccess(BlogResultBean ret) {
		if (ret != null) {
			// Status -1 means the blog is gone, so the local row is deleted and observers drop it
			// by bid.
			if(ret.status == -1){
				detail.blog.delete();
				BlogSubject.getInstance().deleteBlog(detail.blog.getBid());
				return;
			}
			if (ret.status == 1 && ret.item != null) {
				BlogBean item = ret.item;
				// The server item takes the local bid so the bid=? update hits the existing row.
				// Message 0 is the code BlogDetailRefreshHandler maps to bindBlogData.
				item.setBid(detail.blog.getBid());
				detail.blog = ret.item;
				detail.blog.updateAll("bid=?", detail.blog.getBid());
				BlogSubject.getInstance().updateBlog(detail.blog);
				detail.mHandler.sendEmptyMessage(0);
				return;
			} 
			if(!StringUtil.isEmpty(ret.message)){
				ToastUtil.showToast(detail.getApplicationContext(),ret.message);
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
