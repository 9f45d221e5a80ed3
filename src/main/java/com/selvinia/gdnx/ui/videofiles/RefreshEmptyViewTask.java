/*
 * Runnable that swaps the video list for the empty-data view when the first page has loaded no
 * items.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

/*
 * 判断是否显示数据为空view
 */
class RefreshEmptyViewTask implements Runnable{
        
        final VideoFilesListActivity activity;
        
        RefreshEmptyViewTask( VideoFilesListActivity activity ){
            this.activity = activity;
        }

        @Override
        public void run() {
            // Only page 1 is checked, so an empty later page never hides rows already shown. A
            // null adapter also leaves the views unchanged.
            if( activity.page == 1 && activity.adapter != null && activity.adapter.getCount() == 0 ){
                activity.listView.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
