package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

class BlogListResponseHandler extends QGHttpHandler<BlogReceiveBean> {
    final BlogList blogList;

    BlogListResponseHandler(BlogList blogList, Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog);
        this.blogList = blogList;
    }

    @Override
    public void onNetWorkTimeOut() {
        // Timeout maps to MSG_TIMEOUT, failure to MSG_FAILURE.
        blogList.mHandler.sendEmptyMessage(BlogList.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        blogList.mHandler.sendEmptyMessage(BlogList.MSG_FAILURE);
    }

    @Override
    public void onGetDataSuccess(BlogReceiveBean result) {
        // A null result or any status but 1 is treated as a network failure.
        if (result == null || result.status != 1) {// 请求返回错误,提示错误
            blogList.mHandler.sendEmptyMessage(BlogList.MSG_FAILURE);
            return;
        }

        final List<BlogBean> list = new ArrayList<>();
        // An empty page ends paging. MSG_PAGE_RESULT with null obj lets the handler merge whatever
        // was cached.
        if (result.list == null || result.list.size() <= 0) {
            blogList.hasMore = false;
            Message.obtain(blogList.mHandler, BlogList.MSG_PAGE_RESULT, null).sendToTarget();
            return;
        }

        // Saving runs on the handler, which then receives MSG_PAGE_RESULT.
        blogList.mHandler.post(new BlogListSaveRunnable(this, result, list));
    }

}
