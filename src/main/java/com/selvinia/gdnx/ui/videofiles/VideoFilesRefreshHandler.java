/*
 * Weak-reference message handler that redraws the video list adapter when it receives message
 * 100010.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class VideoFilesRefreshHandler extends WeakRefHandler {
        final VideoFilesListActivity activity;
        
        VideoFilesRefreshHandler(VideoFilesListActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only 100010 triggers notifyDataSetChanged. Any other message code is ignored.
            if( msg.what == 100010 ){
                //更新列表UI
                activity.adapter.notifyDataSetChanged();                
            }               
        }
    }
