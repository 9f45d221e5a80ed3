/*
 * Gson type token that describes List<String>, so a JSON array can be read as a list of strings.
 */
package com.selvinia.gdnx.ui.videofiles;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    
        final VideoFilesListActivity activity;
        
        StringListTypeToken(VideoFilesListActivity activity){
            super();
            this.activity = activity;
        }
    }
