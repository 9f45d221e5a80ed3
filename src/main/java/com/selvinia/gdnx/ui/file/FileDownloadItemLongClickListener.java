/*
 * A long press on a download row records its position and asks the fragment to confirm deleting
 * that entry.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.FileDownloadBean;

/**
 * 本地下载列表长按事件监听
 */
class FileDownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadItemLongClickListener(FileDownloadFragment fileDownloadFragment) {
        this.fileDownloadFragment = fileDownloadFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fileDownloadFragment.downloadList != null && fileDownloadFragment.downloadList.size() > 0) {
            fileDownloadFragment.selectedPosition = position;
            FileDownloadBean file = fileDownloadFragment.downloadList.get(fileDownloadFragment.selectedPosition);
            fileDownloadFragment.confirmDelete(file);
        }
        // Returns true even when the list is empty, so the long press is always reported as
        // consumed.
        return true;
    }
}
