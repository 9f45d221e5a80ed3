/*
 * Handles messages for CompaignDetail on a WeakRefHandler. Message 88 carries a newly picked
 * picture list that replaces the activity's selection, updates the file adapter, clears the
 * loading flag and closes the popup. Codes 100006 and 100007 re-enable right_mark, and any other
 * code is ignored.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class CompaignPicsHandler extends WeakRefHandler {

    final CompaignDetail activity;

    CompaignPicsHandler(CompaignDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 88:
                // newly picked pictures replace the current selection
                ArrayList<String> newPics = (ArrayList<String>) message.getData().getSerializable("key_newpics");
                message.getData().getSerializable("key_thumbpics");
                // The old list is cleared before the field is pointed at the new one, so any other
                // holder of the old list also sees it empty.
                this.activity.selectedFilePaths.clear();
                this.activity.selectedFilePaths = newPics;
                this.activity.fileAdapter.setPaths(this.activity.selectedFilePaths);
                this.activity.isLoadingData = false;
                PopupHelper.getInstance().dismissPopup();
                break;
            case 100006:
            case 100007:
                this.activity.right_mark.setEnabled(true);
                break;
        }
    }
}
