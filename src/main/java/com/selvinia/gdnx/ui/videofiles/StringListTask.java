package com.selvinia.gdnx.ui.videofiles;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Holds the activity and adds no behavior of its own.
 */
class StringListTask extends a_2<List<String>> {
    
        final VideoFilesListActivity activity;
        
        StringListTask(VideoFilesListActivity activity){
            super();
            this.activity = activity;
        }
    }
