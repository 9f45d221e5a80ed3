/*
 * Runs on BlogList's handler. It saves each blog of a server page, setting bid from _id, collects
 * only the rows DatabaseUtil reports as updated, and sends them as MSG_PAGE_RESULT. There they are
 * added to cachedBlogs for a later merge at the top of the list.
 */
package com.selvinia.gdnx.ui.blog;

import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.io.Serializable;
import java.util.List;

class BlogListSaveRunnable implements Runnable {
    final BlogListResponseHandler responseHandler;
    final BlogReceiveBean bean;
    final List list;

    BlogListSaveRunnable(BlogListResponseHandler responseHandler, BlogReceiveBean bean, List list) {
        this.responseHandler = responseHandler;
        this.bean = bean;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < bean.list.size(); i++) {// 遍历当前取到的数据
            BlogBean blog = bean.list.get(i);
            blog.setBid(blog._id);
            // One row whose save returns false clears hasMore for the whole page. BlogListHandler
            // then stops paging and merges the cache instead of loading the next page.
            boolean hasData = DatabaseUtil.saveOrUpdateBlog(blog);
            if (hasData) {// 数据有更新则加入新数据列表
                list.add(blog);
            } else {// 当页数据没有更新,标记没有更多新数据
                responseHandler.blogList.hasMore = false;
            }
        }

        Message.obtain(responseHandler.blogList.mHandler, BlogList.MSG_PAGE_RESULT, (Serializable) list).sendToTarget();
    }

}
