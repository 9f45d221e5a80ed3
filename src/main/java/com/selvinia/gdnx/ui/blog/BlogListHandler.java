/*
 * Main-thread message handler that drives BlogList's loading, with all state kept in BlogList
 * fields. MSG_BLOG_LIST appends a batch under the write lock, and the first batch starts the
 * server request for page 1. Each MSG_PAGE_RESULT adds new blogs to cachedBlogs and either asks
 * for the next page or, once hasMore is false, posts a merge. MSG_MERGE_CACHE puts the cache at
 * the front and resets paging. Timeout and failure change the empty view only when no blogs are
 * listed.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class BlogListHandler extends WeakRefHandler {
    final BlogList blogList;

    BlogListHandler(BlogList blogList, Context context) {
        super(context);
        this.blogList = blogList;
    }

    @Override
    public void handleMessage(Message msg) {
        List<BlogBean> subs;
        switch (msg.what) {
            case BlogList.MSG_BLOG_LIST:
                try {
                    // The write lock covers the append, the offset change and clearing loading
                    // together.
                    blogList.writeLock.lock();
                    subs = (List<BlogBean>) msg.obj;
                    if (subs != null && subs.size() > 0) {
                        blogList.emptyView.setVisibility(View.GONE);
                        blogList.listView.setVisibility(View.VISIBLE);
                        blogList.blogs.addAll(subs);
                        blogList.adapter.setBlogs(blogList.blogs);

                        // Only the batch that arrives while offset is still 0 starts a server
                        // request for page 1; later batches only append.
                        if (blogList.offset == 0) {
                            blogList.loadPage(1);
                        }

                        // offset grows by the batch size, for example from 0 to 20. Because it
                        // grows after the check above, that check sees the value from before the
                        // batch.
                        blogList.offset += subs.size();
                    }
                    // loading is cleared even for an empty or null batch.
                    blogList.loading = false;
                } finally {
                    blogList.writeLock.unlock();
                }

                break;
            case BlogList.MSG_MERGE_CACHE:// 所有数据都已经同步完毕
                blogList.listView.setVisibility(View.VISIBLE);
                blogList.emptyView.setVisibility(View.GONE);
                // Cached blogs go in at index 0, ahead of the rows already shown. offset and
                // totalCount both grow by the cache size, so 5 cached blogs on 40 rows give an
                // offset of 45. A merge is only posted when the cache is non-empty, after which
                // the cache is dropped and paging restarts at page 1 with hasMore true.
                blogList.blogs.addAll(0, blogList.cachedBlogs);
                blogList.adapter.setBlogs(blogList.blogs);
                blogList.offset += blogList.cachedBlogs.size();
                blogList.totalCount += blogList.cachedBlogs.size();
                AppLog.logWarnTagged("haha", "博客列表 获取数据完毕 cach size = " + blogList.cachedBlogs.size());
                blogList.cachedBlogs = null;
                blogList.hasMore = true;
                blogList.pageIndex = 1;
                break;
            case BlogList.MSG_PAGE_RESULT:// 获取当页数据,需要去判断当页数据是否已经获取
                subs = (List<BlogBean>) msg.obj;
                if (subs != null && subs.size() > 0) {
                    if (blogList.cachedBlogs == null)
                        blogList.cachedBlogs = new ArrayList<BlogBean>();
                    if (!blogList.cachedBlogs.contains(subs))
                        blogList.cachedBlogs.addAll(subs);
                }

                // hasMore is false when a page brought no new rows, was empty, or the 10-page cap
                // was reached. In that case the cache is merged if it holds anything; otherwise
                // "暂无数据" is shown only when the list is empty.
                if (!blogList.hasMore) {// 当页没有新数据,把缓存的新数据合并到列表
                    if (blogList.cachedBlogs != null && blogList.cachedBlogs.size() > 0) {
                        blogList.mHandler.post(new BlogListCacheRunnable(this));
                    } else {// 缓存数据为空,那么证明已经没有更多数据
                        if (blogList.blogs.size() == 0) {
                            blogList.listView.setVisibility(View.GONE);
                            blogList.emptyView.setVisibility(View.VISIBLE);
                            blogList.emptyView.setText("暂无数据");
                            blogList.emptyView.setEnabled(false);
                        }
                    }
                } else {// 当页数据有更新,那么继续去拉去下一页
                    // After page 10, hasMore is forced false and an empty MSG_PAGE_RESULT is sent
                    // to this handler, which then takes the merge branch above.
                    if (blogList.pageIndex == 10) {// 拉完十页的数据就不再拉了
                        blogList.hasMore = false;
                        blogList.mHandler.sendEmptyMessage(BlogList.MSG_PAGE_RESULT);
                        return;
                    }
                    // Otherwise the next page is fetched: pageIndex 3 becomes 4, loadPage(4) is
                    // called, and its result comes back as another MSG_PAGE_RESULT.
                    blogList.pageIndex++;
                    blogList.loadPage(blogList.pageIndex);
                    AppLog.logWarnTagged("haha", "博客列表 开始获取 第  " + blogList.pageIndex + " 页数据");
                }
                break;
            case BlogList.MSG_TIMEOUT:// 网络超时
                // An enabled retry prompt is shown only when nothing is listed; rows already shown
                // stay in place.
                if (blogList.blogs.size() == 0) {
                    blogList.listView.setVisibility(View.GONE);
                    blogList.emptyView.setVisibility(View.VISIBLE);
                    blogList.emptyView.setText("获取超时 点击重试");
                    blogList.emptyView.setEnabled(true);
                }
                break;
            case BlogList.MSG_FAILURE:// 网络错误
                // The text matches the no-data case, but the view stays enabled here, so a tap can
                // still trigger a retry.
                if (blogList.blogs.size() == 0) {
                    blogList.listView.setVisibility(View.GONE);
                    blogList.emptyView.setVisibility(View.VISIBLE);
                    blogList.emptyView.setText("暂无数据");
                    blogList.emptyView.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }
}
