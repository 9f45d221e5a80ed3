/*
 * Binds the browser's file list to list rows. It reads browser.files on every call instead of
 * keeping its own copy, so rows follow whatever list BrowserHandler last stored. Each row's check
 * state comes from the shared FileExplorerHelper selection at the moment the row is drawn.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

/**
 * Rows of the file browser: type icon, name, size and date, and a check box that shows whether the
 * file is in the explorer selection.
 */
class BrowserAdapter extends BaseAdapter {
    final LocaleMediaFileBrowser browser;

    BrowserAdapter(LocaleMediaFileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return browser.files == null ? 0 : browser.files.size();
    }

    @Override
    public Object getItem(int position) {
        return browser.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse. Every field below is
            // rewritten, so a recycled row carries nothing over.
            convertView = LayoutInflater.from(browser).inflate(R.layout.localefile_browser_item, parent, false);
        }
        FileEntry file = browser.files.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.fileType);
        TextView name = (TextView) convertView.findViewById(R.id.fileName);
        TextView size = (TextView) convertView.findViewById(R.id.fileSize);
        TextView date = (TextView) convertView.findViewById(R.id.fileDate);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.fileCheckBox);
        icon.setImageResource(FileExplorerHelper.getInstance().getFileIcon(file.getFileType()));
        name.setText(file.getFileName());
        size.setText(file.getFileSize());
        date.setText(TimeUtils.formatFullDate(file.getLastModified()));
        // contains relies on FileEntry.equals, so a row is checked when any selected entry has the
        // same path, even if it is a different object.
        check.setChecked(FileExplorerHelper.getInstance().getSelectedFiles().contains(file));
        return convertView;
    }
}
