/*
 * Runs on BlogListNewActivity's handler. It saves each blog of a server page, setting bid from
 * _id, and keeps in the given list only the rows DatabaseUtil reports as updated. That list is
 * then sent as MSG_PAGE_RESULT.
 */
package com.selvinia.gdnx.ui.blog;

import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.io.Serializable;
import java.util.List;

class BlogListNewSaveRunnable implements Runnable {
    final BlogListNewResponseHandler responseHandler;
    final BlogReceiveBean bean;
    final List list;

    BlogListNewSaveRunnable(BlogListNewResponseHandler responseHandler, BlogReceiveBean bean, List list) {
        this.responseHandler = responseHandler;
        this.bean = bean;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < bean.list.size(); i++) {// 遍历当前取到的数据
            BlogBean blog = bean.list.get(i);
            blog.setBid(blog._id);
            boolean hasData = DatabaseUtil.saveOrUpdateBlog(blog);
            // Any row whose save returns false clears hasMore, even when other rows were new. If
            // 18 of 20 rows save as new, the list holds 18 and hasMore is still false.
            if (hasData) {// 数据有更新则加入新数据列表
                list.add(blog);
            } else {// 当页数据没有更新,标记没有更多新数据
                responseHandler.blogListNew.hasMore = false;
            }
        }

        Message.obtain(responseHandler.blogListNew.mHandler, BlogListNewActivity.MSG_PAGE_RESULT, (Serializable) list).sendToTarget();
    }

}
