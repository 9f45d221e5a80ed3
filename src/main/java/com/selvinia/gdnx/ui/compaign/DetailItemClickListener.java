/*
 * Decides what a tap on the detail screen's file grid does, based on the isSubmitted, isEditing
 * and uploadState flags. Viewing a submitted campaign downloads the tapped media. Otherwise,
 * unless uploadState is 1, tapping the last item either opens the file picker, if read-storage
 * permission is held, or requests that permission with code 6. Tapping any other item opens that
 * local file while the campaign is unsubmitted and not being edited.
 */
package com.selvinia.gdnx.ui.compaign;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final CompaignDetail detail;

    DetailItemClickListener(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.detail.isSubmitted && !this.detail.isEditing) {
            this.detail.downloadMedia(this.detail.localMedias, position);
        } else if (this.detail.uploadState != 1) {
            // itemCount is the size of the grid in use. It stays 0 when neither adapter applies, so
            // no tap matches the add entry.
            int itemCount = 0;
            if (this.detail.isSubmitted || this.detail.isEditing || this.detail.fileAdapter == null) {
                if (this.detail.isSubmitted && this.detail.isEditing && this.detail.localMediaAdapter != null) {
                    itemCount = this.detail.localMediaAdapter.getCount();
                }
            } else {
                itemCount = this.detail.fileAdapter.getCount();
            }
            // the last grid item is the "add file" entry
            if (position == itemCount - 1) {
                // While data is loading, the add entry ignores taps, so no picker opens in the
                // middle of a load.
                if (this.detail.isLoadingData) {
                    return;
                }
                if (PermissionUtil.hasPermission(this.detail, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    this.detail.openFilePicker();
                    return;
                } else {
                    this.detail.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
                    return;
                }
            }
            File file;
            // selectedFilePaths backs the grid only when the campaign is unsubmitted, not being
            // edited and has a file adapter, so only then does position index it.
            if (this.detail.isSubmitted || this.detail.isEditing || this.detail.fileAdapter == null) {
                if (this.detail.isSubmitted && !this.detail.isEditing && this.detail.localMediaAdapter != null) {
                    this.detail.downloadMedia(this.detail.localMedias, position);
                    return;
                }
                return;
            }
            file = new File(this.detail.selectedFilePaths.get(position));
            // A picked path whose file no longer exists is ignored.
            if (file.exists()) {
                FileTypeUtil.openFile(this.detail, file.getPath(), file.getPath());
            }
        }
    }
}
