/*
 * Handles taps in the write-announcement attachment grid. A tap on the last cell opens the file
 * picker, and a tap on any other cell opens the file at that cell's path.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

class WriteAnnounceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final WriteAnnounceActivityNew activity;

    WriteAnnounceItemClickListener(WriteAnnounceActivityNew activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.uploadState == 1) {
            return;
        }
        // The last adapter position is the add cell. With a count of 4, tapping position 3 opens
        // the picker, unless uploadFlag is set or storage read permission first has to be
        // requested with request code 6.
        if (position == activity.picAdapter.getCount() - 1) {
            if (activity.uploadFlag) {
                return;
            }

            if (!PermissionUtil.showMessage(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
                return;
            }

            activity.openFilePicker();
        } else {
            // Other positions index picPaths directly, so picPaths has to match the adapter cells
            // one for one. If the file no longer exists, the tap does nothing.
            File fileTemp = new File(activity.picPaths.get(position));

            if (fileTemp.exists())
                FileTypeUtil.openFile(activity, fileTemp.getPath(), fileTemp.getPath());
        }
    }
}
