/*
 * Opens BlogDetail for the tapped row of BlogListNewActivity and passes that BlogBean as the
 * "key_blogbean" extra.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BlogBean;

class BlogListNewItemClickListener implements AdapterView.OnItemClickListener {

    private final BlogListNewActivity blogListNew;

    BlogListNewItemClickListener(BlogListNewActivity blogListNew) {
        this.blogListNew = blogListNew;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing opens unless the position is inside the adapter and the adapter's count equals
        // blogs.size(), so a tap that lands while they disagree does nothing.
        if (position < blogListNew.adapter.getCount() && blogListNew.adapter.getCount() == blogListNew.blogs.size()) {
            BlogBean blog = blogListNew.blogs.get(position);
            if (blog != null) {
                Intent intent = new Intent(blogListNew, BlogDetail.class);
                intent.putExtra("key_blogbean", blog);
                blogListNew.startActivity(intent);
            }
        }
    }

}
