/*
 * Opens FileDetailActivity for a tapped row of the document list, passing the FileBean and the
 * origin tag "all".
 */
package com.selvinia.gdnx.ui.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 文档列表点击监听
 */
class FileAllItemClickListener implements AdapterView.OnItemClickListener {

    final FileAllFragment fileAllFragment;

    FileAllItemClickListener(FileAllFragment fileAllFragment) {
        this.fileAllFragment = fileAllFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fileAllFragment.files != null && fileAllFragment.files.size() > 0) {
            // The tapped position is shifted down by one before indexing files, so position 1
            // selects files.get(0); the index is kept in the fragment's selectedIndex.
            fileAllFragment.selectedIndex = position - 1;
            FileBean file = fileAllFragment.files.get(fileAllFragment.selectedIndex);
            // Rows with no bean or an empty download URL do nothing.
            if (file == null || StringUtil.isEmpty(file.getDownload_url())) {
                return;
            }
            
            fileAllFragment.startActivity(new Intent(fileAllFragment.getActivity(), FileDetailActivity.class)
                    .putExtra("from", "all").putExtra("file", file));
        }
    }
}
