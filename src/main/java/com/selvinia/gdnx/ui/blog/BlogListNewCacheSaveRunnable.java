/*
 * Runs on BlogListNewActivity's handler. It saves each blog of a fetched page to the database,
 * setting bid from _id first, then sends the whole page as MSG_PAGE_RESULT. The save result is not
 * checked, so every row of the page is passed on.
 */
package com.selvinia.gdnx.ui.blog;

import android.os.Message;

import com.selvinia.gdnx.bean.BlogReceiveBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.io.Serializable;

/**
 * 保存取到的数据并通知列表刷新
 */
class BlogListNewCacheSaveRunnable implements Runnable {
    final BlogListNewPageHandler pageHandler;
    final BlogReceiveBean bean;

    BlogListNewCacheSaveRunnable(BlogListNewPageHandler pageHandler, BlogReceiveBean bean) {
        this.pageHandler = pageHandler;
        this.bean = bean;
    }

    @Override
    public void run() {
        // BlogListNewPageHandler posts this task only when bean.list is non-null and non-empty.
        for (int i = 0; i < bean.list.size(); i++) {// 遍历当前取到的数据
            BlogBean blog = bean.list.get(i);
            blog.setBid(blog._id);
            DatabaseUtil.saveOrUpdateBlog(blog);
        }

        Message.obtain(pageHandler.blogListNew.mHandler, BlogListNewActivity.MSG_PAGE_RESULT, (Serializable) bean.list).sendToTarget();
    }

}
