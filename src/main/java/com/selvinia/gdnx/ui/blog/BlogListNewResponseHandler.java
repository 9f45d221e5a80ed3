package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

class BlogListNewResponseHandler extends QGHttpHandler<BlogReceiveBean> {
    final BlogListNewActivity blogListNew;

    BlogListNewResponseHandler(BlogListNewActivity blogListNew, Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog);
        this.blogListNew = blogListNew;
    }

    @Override
    public void onNetWorkTimeOut() {
        // Timeout maps to MSG_TIMEOUT, failure to MSG_FAILURE; both fall back to local data when
        // the list is empty.
        blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_FAILURE);
    }

    @Override
    public void onGetDataSuccess(BlogReceiveBean result) {
        // A null result or any status but 1 is treated as a network failure.
        if (result == null || result.status != 1) {// 请求返回错误,提示错误
            blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_FAILURE);
            return;
        }

        final List<BlogBean> list = new ArrayList<>();
        // An empty page ends paging and sends MSG_PAGE_RESULT with null obj, so shown rows stay.
        if (result.list == null || result.list.size() <= 0) {
            blogListNew.hasMore = false;
            Message.obtain(blogListNew.mHandler, BlogListNewActivity.MSG_PAGE_RESULT, null).sendToTarget();
            return;
        }

        // Saving runs on the handler, which then receives MSG_PAGE_RESULT.
        blogListNew.mHandler.post(new BlogListNewSaveRunnable(this, result, list));
    }

}
