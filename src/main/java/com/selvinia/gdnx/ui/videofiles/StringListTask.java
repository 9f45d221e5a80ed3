package com.selvinia.gdnx.ui.videofiles;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Holds the activity and adds no behavior of its own.
 */
class StringListTask extends TypeToken<List<String>> {
    
        final VideoFilesListActivity activity;
        
        StringListTask(VideoFilesListActivity activity){
            super();
            this.activity = activity;
        }
    }
