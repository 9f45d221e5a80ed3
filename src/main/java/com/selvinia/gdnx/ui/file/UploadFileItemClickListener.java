/*
 * Handles taps on the upload grid: the last cell opens a file picker, and any other cell opens the
 * file at that position. Taps are ignored while uploadState is 1.
 */
package com.selvinia.gdnx.ui.file;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

/**
 * 上传文件列表点击监听
 */
class UploadFileItemClickListener implements AdapterView.OnItemClickListener {

    final UploadFileActivity uploadFileActivity;

    UploadFileItemClickListener(UploadFileActivity uploadFileActivity) {
        this.uploadFileActivity = uploadFileActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (uploadFileActivity.uploadState == 1) {
            return;
        }
        // The last adapter position is the add slot. With a count of 4, position 3 starts the
        // picker and positions 0 to 2 index filePaths.
        if (position == uploadFileActivity.photoAdapter.getCount() - 1) {//点击新的添加
            // While flag is set, no new picker opens; the handler's what 88 clears it.
            if (uploadFileActivity.flag) {
                return;
            }
            // Without read access to external storage, a permission request with code 6 is made
            // instead, and the picker does not open on this tap.
            if (!PermissionUtil.hasPermission(uploadFileActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                uploadFileActivity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
                return;
            }
            uploadFileActivity.openFilePicker();
            return;
        } else {
            File file = new File(uploadFileActivity.filePaths.get(position));
            // Paths whose file no longer exists are skipped; for an existing file, the path is
            // passed twice to openFile.
            if(file.exists()){
                FileTypeUtil.openFile(uploadFileActivity, file.getPath(), file.getPath());
            }
        }
    }
}
