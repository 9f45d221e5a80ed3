/*
 * Item-click listener for SelectBlogTypeActivity. It returns the tapped row's position under
 * blogTypeKey with RESULT_OK and then closes that activity.
 */
package com.selvinia.gdnx.ui.blog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.constants.AppConstants;

/**
 * 拆分SelectBlogTypeActivity所属成员
 */
class SelectBlogTypeClickListener implements AdapterView.OnItemClickListener {
    final SelectBlogTypeActivity activity;

    SelectBlogTypeClickListener(SelectBlogTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is returned, not an id or label, so the caller must read it as an
        // index in the same order as the list.
        activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra(AppConstants.blogTypeKey, position));
        activity.finish();
    }
}
