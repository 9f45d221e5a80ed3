/*
 * Decides what a tap on the attachment grid of the announcement detail screen does, based on the
 * activity's flags. After a receipt and outside editing it opens the announcement's own media.
 * Otherwise, unless uploadState is 1, the last cell acts as an add-file cell that opens a file
 * chooser after checking storage read permission. Other cells open a locally picked file.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

class BannounceDetailItemClickListener implements AdapterView.OnItemClickListener {
    final BannounceDetailActivityNew activity;

    BannounceDetailItemClickListener(BannounceDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.hasReceipted && !activity.isEditingAttachments) {
            activity.openAnnounceMedia(activity.announceMedias, position);
        } else {
            // While uploadState is 1, every tap outside the receipted, non-editing case is
            // ignored.
            if (activity.uploadState != 1) {
                int totalCount = 0;
                // totalCount stays 0 when neither adapter case matches, so the position ==
                // totalCount - 1 check cannot match and the add-file branch is skipped.
                if (!activity.hasReceipted && !activity.isEditingAttachments && activity.attachmentAdapter != null) {
                    totalCount = activity.attachmentAdapter.getCount();
                } else if (activity.hasReceipted && activity.isEditingAttachments && activity.localMediaAdapter != null) {
                    totalCount = activity.localMediaAdapter.getCount();
                }

                // The last cell is the add-file cell; for example, with four items position 3
                // opens the chooser and positions 0 to 2 open files.
                if (position == totalCount - 1) {
                    // When attachmentsShown is set, the add-file cell does nothing.
                    if (activity.attachmentsShown) {
                        return;
                    }
                    // Without storage read permission the request goes out with code 6 and the
                    // chooser is not opened on this tap.
                    if (!PermissionUtil.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
                        return;
                    }
                    activity.openFileChooser();
                } else if (!activity.hasReceipted && !activity.isEditingAttachments && activity.attachmentAdapter != null) {
                    // selectedFiles is indexed by the same position as the adapter; a path whose
                    // file no longer exists is skipped silently.
                    File file = new File(activity.selectedFiles.get(position));
                    if (file.exists()) {
                        FileTypeUtil.openFile(activity, file.getPath(), file.getPath());
                    }
                } else if (activity.hasReceipted && !activity.isEditingAttachments && activity.localMediaAdapter != null) {
                    activity.openAnnounceMedia(activity.announceMedias, position);
                }
            }
        }
    }
}
