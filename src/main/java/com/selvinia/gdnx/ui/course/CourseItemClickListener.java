/*
 * Opens CourseDetailActivity for the tapped row, passing the activity's LessonBean under the
 * "lesson" extra that the detail screen reads back as a Serializable.
 */
package com.selvinia.gdnx.ui.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.LessonBean;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final CourseListActivity activity;

    CourseItemClickListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the list is null or empty.
        if (activity.lessons != null && activity.lessons.size() > 0) {
            // list positions are offset by one row
            LessonBean lesson = activity.lessons.get(position - 1);
            activity.startActivity(new Intent(activity, CourseDetailActivity.class)
                    .putExtra("lesson", lesson));
        }
    }
}
