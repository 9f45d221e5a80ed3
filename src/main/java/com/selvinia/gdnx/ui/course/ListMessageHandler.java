/*
 * Runs the list-screen steps posted through CourseListActivity.mHandler and writes straight into
 * the activity's fields. MSG_INIT_LIST shows stored rows and starts the page-1 load. MSG_LOAD_MORE
 * merges a page of server rows, and MSG_REFRESH_DONE only ends a load. Both of those reset
 * refreshState and set PULL_FROM_START, so after the first load ends only pull-from-start
 * refreshes remain.
 */
package com.selvinia.gdnx.ui.course;

import android.content.Context;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;

class ListMessageHandler extends WeakRefHandler {
    final CourseListActivity activity;

    ListMessageHandler(CourseListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Appends one page; page 1 replaces the stored rows that case 5 listed. page becomes
            // pageNo + 1, so finishing page 1 sets page 2. Resetting refreshState lets the next
            // load start.
            case CourseListActivity.MSG_LOAD_MORE:
                int pageNo = msg.arg1;
                @SuppressWarnings("unchecked")
                ArrayList<LessonBean> infoList = (ArrayList<LessonBean>) msg.obj;
                // An empty page 1 leaves the current rows in place, and "暂无数据" appears only when
                // no rows are shown.
                if (infoList != null && infoList.size() > 0) {
                    if (pageNo == 1) {
                        activity.lessons.clear();
                    }
                    activity.lessons.addAll(infoList);
                    activity.adapter.setLessons(activity.lessons);
                    activity.emptyView.setText("");
                } else {
                    if (activity.lessons.size() == 0) {
                        activity.emptyView.setText("暂无数据");
                    }
                }
                activity.page = pageNo + 1;
                activity.refreshState = PullToRefreshBase.State.RESET;
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                activity.listView.onRefreshComplete();
                break;
            case CourseListActivity.MSG_REFRESH_DONE:
                // Ends a load without touching the rows or page.
                activity.refreshState = PullToRefreshBase.State.RESET;
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                activity.listView.onRefreshComplete();
                break;
            case CourseListActivity.MSG_INIT_LIST:
                @SuppressWarnings("unchecked")
                ArrayList<LessonBean> dbLessonList = (ArrayList<LessonBean>) msg.obj;
                if (dbLessonList != null && dbLessonList.size() > 0) {
                    // Non-empty stored rows become the list itself, not a copy, so later loads
                    // clear and refill this same list.
                    activity.lessons = dbLessonList;
                    activity.adapter.setLessons(activity.lessons);
                } else {
                    activity.emptyView.setText("暂无数据");
                }
                activity.listView.c();
                // Starts the server load whether or not any stored rows were found.
                activity.loadPage(1, 10);
                break;
        }
    }

}
