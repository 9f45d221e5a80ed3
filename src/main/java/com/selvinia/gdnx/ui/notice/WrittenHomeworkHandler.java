/*
 * Handles messages for the homework writing screen by msg.what. Codes 100006 and 100007 re-enable
 * right_mark, code 88 replaces the picture set and resets all state derived from the old one, and
 * any other code is ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

/**
 * 写作业对应的handler
 *
 */
class WrittenHomeworkHandler extends WeakRefHandler {

    final WrittenHomewokActivity activity;

    WrittenHomeworkHandler(WrittenHomewokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100007:
            case 100006:
                activity.right_mark.setEnabled(true);
                break;
            case 88:
                // The bundle carries two serializable ArrayLists: key_newpics becomes thumbPaths
                // and key_thumbpics becomes imagePaths, and the grid shows thumbPaths.
                ArrayList<String> newpics = (ArrayList<String>) msg.getData()
                        .getSerializable("key_newpics");
                ArrayList<String> thumbpics = (ArrayList<String>) msg.getData()
                        .getSerializable("key_thumbpics");
                // The old lists are cleared before the fields are reassigned, which also empties
                // those list objects for anything else still holding them.
                activity.thumbPaths.clear();
                activity.imagePaths.clear();
                activity.thumbPaths = newpics;
                activity.imagePaths = thumbpics;
                // pathToUrl, mediaList and attachsJson are reset together with the paths, so
                // nothing tied to the previous pictures carries over.
                activity.pathToUrl.clear();
                activity.mediaList.clear();
                activity.attachsJson = null;
                activity.imageAdapter.setPaths(activity.thumbPaths);
                // Clearing unusedFlag lets WrittenPicClickListener open the photo picker again
                // from the last grid cell.
                activity.unusedFlag = false;
                PopupHelper.getInstance().dismissPopup();
                break;
            default:
                break;
        }
    }
}
