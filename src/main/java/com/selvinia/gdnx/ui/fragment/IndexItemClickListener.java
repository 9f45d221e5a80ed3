/*
 * Routes a tap in the app grid to one of the fragment's handlers: the web handler when
 * isPanVersion is set, otherwise one chosen by schoolType.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexFragment fragment;

    IndexItemClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!fragment.isPanVersion) {
            switch (fragment.schoolType) {
                case 1:
                    fragment.handleAppClickFallback(position);
                    break;
                case 2:
                    fragment.handleAppClickPan(position);
                    break;
                // School types 3, 4 and 5 share the course handler, while type 6 uses the
                // alternate course handler.
                case 3:
                    fragment.handleAppClickCourse(position);
                    break;
                case 4:
                    fragment.handleAppClickCourse(position);
                    break;
                case 5:
                    fragment.handleAppClickCourse(position);
                    break;
                case 6:
                    fragment.handleAppClickCourseAlt(position);
                    break;
                // Any schoolType outside 1 to 6, such as 0, falls through to the default handler.
                default:
                    fragment.handleAppClickDefault(position);
                    break;
            }
        } else {
            fragment.handleAppClickWeb(position);
        }
    }
}
