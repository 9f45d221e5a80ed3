/*
 * Applies the picture lists built for the notification editor to its grid. Message 88 reads both
 * lists from its bundle, replaces the activity's lists, refreshes the adapter, and closes the
 * loading popup. Messages 100006 and 100007 re-enable the submit button.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class PicsUpdateHandler extends WeakRefHandler {

    final WrittenNotificationTextFixActivity activity;

    PicsUpdateHandler(WrittenNotificationTextFixActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 88: {
                // BuildPicListRunnable stores ArrayList instances under these keys, so the
                // unchecked casts succeed for its messages.
                ArrayList<String> newPics = (ArrayList<String>) msg.getData().getSerializable("key_newpics");
                ArrayList<String> newThumbPics = (ArrayList<String>) msg.getData().getSerializable("key_thumbpics");
                activity.thumbPaths.clear();
                activity.imagePaths.clear();
                activity.thumbPaths = newPics;
                activity.imagePaths = newThumbPics;
                activity.imageAdapter.setPaths(activity.thumbPaths);
                PopupHelper.getInstance().dismissPopup();
                break;
            }
            case 100006:
            case 100007:
                activity.right_mark.setEnabled(true);
                break;
        }
    }
}
