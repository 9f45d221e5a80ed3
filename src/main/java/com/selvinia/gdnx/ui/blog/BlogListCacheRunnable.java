/*
 * A task, posted to the handler, that asks BlogList's handler to merge its cached blogs. If
 * sending that message throws, it sends MSG_FAILURE instead.
 */
package com.selvinia.gdnx.ui.blog;

class BlogListCacheRunnable implements Runnable {
    final BlogListHandler blogListHandler;

    BlogListCacheRunnable(BlogListHandler blogListHandler) {
        this.blogListHandler = blogListHandler;
    }

    @Override
    public void run() {
        try {
            blogListHandler.blogList.mHandler.sendEmptyMessage(BlogList.MSG_MERGE_CACHE);
        } catch (Exception e) {
            blogListHandler.blogList.mHandler.sendEmptyMessage(BlogList.MSG_FAILURE);
        }
    }
}
