/*
 * Opens FileDetailActivity for a tapped download row, with the origin tag "download" and the bean
 * converted by FileDownloadBean.setContent.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 本地下载列表点击事件监听
 */
class FileDownloadItemClickListener implements AdapterView.OnItemClickListener {

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadItemClickListener(FileDownloadFragment fileDownloadFragment) {
        this.fileDownloadFragment = fileDownloadFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fileDownloadFragment.downloadList != null && fileDownloadFragment.downloadList.size() > 0) {
            // Unlike in the document list, position is used as the index with no offset, so
            // position 0 selects the first download.
            fileDownloadFragment.selectedPosition = position;
            FileDownloadBean file = fileDownloadFragment.downloadList.get(fileDownloadFragment.selectedPosition);
            // Rows with no bean or an empty download URL are ignored.
            if (file == null || StringUtil.isEmpty(file.getDownload_url())) {
                return;
            }
            fileDownloadFragment.startActivity(new Intent(fileDownloadFragment.getActivity(), FileDetailActivity.class)
                    .putExtra("from", "download").putExtra("file", FileDownloadBean.setContent(file)));

        }
    }
}
