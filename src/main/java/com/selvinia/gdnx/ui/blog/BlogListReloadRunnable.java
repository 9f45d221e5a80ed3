/*
 * A posted task that restarts BlogList loading from page 1.
 */
package com.selvinia.gdnx.ui.blog;

class BlogListReloadRunnable implements Runnable {
    final BlogList blogList;

    BlogListReloadRunnable(BlogList blogList) {
        this.blogList = blogList;
    }

    @Override
    public void run() {
        blogList.loadPage(1);
    }
}
