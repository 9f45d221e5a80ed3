package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.BlogBean;

import java.util.List;

/**
 * Callback contract for blog additions, deletions by id and loaded blog lists.
 */
public interface BlogDataObserver extends DataObserver {
    void onBlogAdded(BlogBean blog);
    void onBlogDeleted(String id);
    void onBlogListLoaded(List<BlogBean> list);
}
