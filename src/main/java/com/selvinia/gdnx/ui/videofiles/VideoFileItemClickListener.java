/*
 * Item click listener for the video list that opens the chosen folder's video screen and then has
 * the activity remove that album.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.VideoFilesBean;

class VideoFileItemClickListener implements AdapterView.OnItemClickListener{
		
        final VideoFilesListActivity activity;
        
        VideoFileItemClickListener( VideoFilesListActivity activity ){
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The item is taken from the adapter at the tapped position. The cast expects
            // VideoFilesBean items, and a null item does nothing.
            VideoFilesBean vf = (VideoFilesBean) parent.getAdapter().getItem(position);
            if( vf != null ){
                // The bean is passed under video_file_info before removeAlbum runs, so the new
                // screen gets it whatever the removal does.
                activity.startActivity(new Intent(activity, Video2ListActivity.class).putExtra( "video_file_info", vf ));
                activity.removeAlbum( vf );
            }
        }
    }
