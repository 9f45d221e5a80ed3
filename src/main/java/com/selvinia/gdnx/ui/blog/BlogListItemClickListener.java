/*
 * Opens BlogDetail for the tapped BlogList row and passes that BlogBean as the "key_blogbean"
 * extra.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BlogBean;

class BlogListItemClickListener implements AdapterView.OnItemClickListener {

    private final BlogList blogList;

    BlogListItemClickListener(BlogList blogList) {
        this.blogList = blogList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing opens unless the position is inside the adapter and the adapter's count equals
        // blogs.size(). A tap that lands while the two disagree is ignored.
        if (position < blogList.adapter.getCount() && blogList.adapter.getCount() == blogList.blogs.size()) {
            BlogBean blog = blogList.blogs.get(position);
            if (blog != null) {
                Intent intent = new Intent(blogList, BlogDetail.class);
                intent.putExtra("key_blogbean", blog);
                blogList.startActivity(intent);
            }
        }
    }

}
