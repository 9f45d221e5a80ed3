/*
 * Turns the list's refresh callbacks into reloads: b reloads from page 1 through refreshList, and
 * a does nothing.
 */
package com.selvinia.gdnx.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final CourseListActivity activity;

    CourseRefreshListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // refreshList clears the rows and asks loadPage for page 1.
        activity.refreshList();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

    }
}
