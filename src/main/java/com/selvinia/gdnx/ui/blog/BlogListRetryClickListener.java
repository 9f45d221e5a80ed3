/*
 * Retry tap on BlogList's empty view. It disables the view against repeat taps, shows the loading
 * string, and requests page 1 again.
 */
package com.selvinia.gdnx.ui.blog;

import android.view.View;

import com.selvinia.gdnx.R;

class BlogListRetryClickListener implements View.OnClickListener {

    private final BlogList blogList;

    BlogListRetryClickListener(BlogList blogList) {
        this.blogList = blogList;
    }

    @Override
    public void onClick(View v) {
        blogList.emptyView.setEnabled(false);
        blogList.emptyView.setText(blogList.getString(R.string.str_loading));
        blogList.loadPage(1);
    }

}
