/*
 * Receives one page of blogs for BlogListNewActivity. Timeout and failure decrement pageIndex and
 * send the matching message. A good, non-empty page records the server total and posts
 * BlogListNewCacheSaveRunnable, which saves the page and forwards it. An empty page clears hasMore
 * and sends MSG_PAGE_RESULT with a null obj, so the rows already shown stay.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载博客列表
 */
class BlogListNewPageHandler extends QGHttpHandler<BlogReceiveBean> {
    final BlogListNewActivity blogListNew;

    BlogListNewPageHandler(BlogListNewActivity blogListNew, Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog);
        this.blogListNew = blogListNew;
    }

    @Override
    public void onNetWorkTimeOut() {
        // For example, a request that times out with pageIndex at 3 leaves it at 2.
        blogListNew.pageIndex--;
        blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_TIMEOUT);
    }

    @Override
    public void onNetWorkFailure() {
        blogListNew.pageIndex--;
        blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_FAILURE);
    }

    @Override
    public void onGetDataSuccess(BlogReceiveBean result) {
        // A status other than 1 is reported as MSG_FAILURE, the same as a network failure, but
        // pageIndex is not decremented on this path.
        if (result == null || result.status != 1) {// 请求返回错误,提示错误
            blogListNew.mHandler.sendEmptyMessage(BlogListNewActivity.MSG_FAILURE);
            return;
        }

        final List<BlogBean> data = new ArrayList<>();
        if (result.list == null || result.list.size() <= 0) {
            blogListNew.hasMore = false;
            Message.obtain(blogListNew.mHandler, BlogListNewActivity.MSG_PAGE_RESULT, null).sendToTarget();
            return;
        }

        blogListNew.serverTotal = result.total;
        blogListNew.mHandler.post(new BlogListNewCacheSaveRunnable(this, result));
    }

}
