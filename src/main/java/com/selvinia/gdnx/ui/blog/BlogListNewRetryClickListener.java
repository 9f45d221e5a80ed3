/*
 * Retry tap on BlogListNewActivity's empty view. It disables the view so repeat taps do nothing,
 * shows the loading string, and requests page 1 again.
 */
package com.selvinia.gdnx.ui.blog;

import android.view.View;

import com.selvinia.gdnx.R;

class BlogListNewRetryClickListener implements View.OnClickListener {

    private final BlogListNewActivity blogListNew;

    BlogListNewRetryClickListener(BlogListNewActivity blogListNew) {
        this.blogListNew = blogListNew;
    }

    @Override
    public void onClick(View v) {
        blogListNew.emptyView.setEnabled(false);
        blogListNew.emptyView.setText(blogListNew.getString(R.string.str_loading));
        blogListNew.loadPage(1);
    }

}
