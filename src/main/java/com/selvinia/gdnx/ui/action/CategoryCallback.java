package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.Category;

/**
 * 分类相关回调函数
 */
public interface CategoryCallback {

    /**
     * 分类选择回调
     */
    void onCategorySelected(int id, Category category);
}
