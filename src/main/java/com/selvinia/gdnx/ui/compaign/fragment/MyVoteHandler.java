/*
 * Handles messages for CompainMyVoteFragment. A message with what 3 carries a list of CompainWork,
 * and that list is written to LitePal storage in one saveAll call.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

 class MyVoteHandler extends WeakRefHandler {
    final CompainMyVoteFragment fragment;

    MyVoteHandler(CompainMyVoteFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
}

        @Override
        public void handleMessage (Message msg){
            super.handleMessage(msg);

            // Store the received works in the local database
            if (msg.what == 3) {
                // Unchecked cast: an obj of any other type throws ClassCastException here.
                List<CompainWork> works = (List<CompainWork>) msg.obj;
                // A null or empty list skips the save.
                if (works != null && works.size() > 0) {
                    LitePal.saveAll(works);
                }
            }
        }
    }
