/*
 * Main-thread handler for BlogListNewActivity's list, with all state kept in fields of the
 * activity. MSG_PAGE_RESULT is the server path: a non-empty page 1 replaces the shown blogs, later
 * pages append, and a null or empty page keeps what is shown. MSG_BLOG_LIST appends a batch under
 * the write lock. MSG_MERGE_CACHE puts cachedBlogs at the front and resets paging. Timeout and
 * failure show a toast and fall back to loadAllLocal when nothing is listed.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class BlogListNewHandler extends WeakRefHandler {
    final BlogListNewActivity blogListNew;

    BlogListNewHandler(BlogListNewActivity blogListNew, Context context) {
        super(context);
        this.blogListNew = blogListNew;
    }

    @Override
    public void handleMessage(Message msg) {
        List<BlogBean> subs;
        switch (msg.what) {
            case BlogListNewActivity.MSG_BLOG_LIST:
                try {
                    // Unlike BlogList's handler, an empty batch here switches to the "暂无数据" view,
                    // and offset and loading are left as they are.
                    blogListNew.writeLock.lock();
                    subs = (List<BlogBean>) msg.obj;
                    if (subs != null && subs.size() > 0) {
                        blogListNew.emptyView.setVisibility(View.GONE);
                        blogListNew.listView.setVisibility(View.VISIBLE);
                        blogListNew.blogs.addAll(subs);
                        blogListNew.adapter.setBlogs(blogListNew.blogs);
                    } else {
                        blogListNew.listView.setVisibility(View.GONE);
                        blogListNew.emptyView.setVisibility(View.VISIBLE);
                        blogListNew.emptyView.setText("暂无数据");
                    }
                } finally {
                    blogListNew.writeLock.unlock();
                }

                break;
            case BlogListNewActivity.MSG_MERGE_CACHE:// 所有数据都已经同步完毕
                blogListNew.listView.setVisibility(View.VISIBLE);
                blogListNew.emptyView.setVisibility(View.GONE);
                // cachedBlogs must be non-null when this arrives. It is placed at the front,
                // offset and totalCount grow by its size, and then it is dropped and paging
                // restarts at page 1 with hasMore true.
                blogListNew.blogs.addAll(0, blogListNew.cachedBlogs);
                blogListNew.adapter.setBlogs(blogListNew.blogs);
                blogListNew.offset += blogListNew.cachedBlogs.size();
                blogListNew.totalCount += blogListNew.cachedBlogs.size();
                AppLog.logWarnTagged("haha", "博客列表 获取数据完毕 cach size = " + blogListNew.cachedBlogs.size());
                blogListNew.cachedBlogs = null;
                blogListNew.hasMore = true;
                blogListNew.pageIndex = 1;
                break;

            case BlogListNewActivity.MSG_PAGE_RESULT:// 获取当页数据,第一页时替换原有列表
                subs = (List<BlogBean>) msg.obj;
                if (subs != null && subs.size() > 0) {
                    // Old rows are cleared only when a non-empty page 1 arrives, so an empty
                    // reload keeps them. For example, 30 rows plus a new page 1 of 20 gives 20
                    // rows, and page 2 with 20 more then gives 40.
                    if (blogListNew.pageIndex == 1 && blogListNew.blogs != null) {
                        blogListNew.blogs.clear();
                    }
                    if (blogListNew.blogs == null) {
                        blogListNew.blogs = new ArrayList<>();
                    }
                    blogListNew.blogs.addAll(subs);
                }
                // The choice depends on the list, not on subs, because an empty page can leave
                // earlier rows in place. This path also calls notifyDataSetChanged.
                if (blogListNew.blogs != null && blogListNew.blogs.size() > 0) {
                    blogListNew.listView.setVisibility(View.VISIBLE);
                    blogListNew.emptyView.setVisibility(View.GONE);
                    blogListNew.adapter.setBlogs(blogListNew.blogs);
                    blogListNew.adapter.notifyDataSetChanged();
                } else {
                    blogListNew.listView.setVisibility(View.GONE);
                    blogListNew.emptyView.setVisibility(View.VISIBLE);
                    blogListNew.emptyView.setText("暂无数据");
                }
                break;
            case BlogListNewActivity.MSG_TIMEOUT:// 网络超时
                ToastUtil.show(blogListNew.getApplicationContext(), "网络连接超时，请重试");
                // The toast always shows; local blogs are loaded only when nothing is listed.
                if (blogListNew.blogs.size() == 0) {
                    blogListNew.loadAllLocal();
                }
                break;
            case BlogListNewActivity.MSG_FAILURE:// 网络错误
                ToastUtil.show(blogListNew.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (blogListNew.blogs.size() == 0) {
                    blogListNew.loadAllLocal();
                }
                break;
            default:
                break;
        }
    }
}
