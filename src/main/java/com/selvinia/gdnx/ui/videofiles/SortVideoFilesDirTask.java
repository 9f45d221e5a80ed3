/*
 * Runnable that sorts the folder list with the activity's oid comparator and pushes the sorted
 * list back into the adapter.
 */
package com.selvinia.gdnx.ui.videofiles;

import java.util.Collections;

class SortVideoFilesDirTask implements Runnable {
    
        final VideoFilesDirListActivity activity;
        
        SortVideoFilesDirTask( VideoFilesDirListActivity activity){
            this.activity = activity;
        }
        
        @Override
        public void run() {
            // A null or empty list returns early and leaves the adapter untouched.
            if( activity.items == null || activity.items.size() <= 0 ){
                return;
            }

            // The comparator is an inner class of the activity, so it is created through the
            // activity instance.
            Collections.sort( activity.items, activity. new VideoFilesDirOidComparator()); 
            //排序完后，重新更新视频文件夹列表数据
            activity.adapter.setItems( activity.items );
            activity.adapter.notifyDataSetChanged();
        }
    }
