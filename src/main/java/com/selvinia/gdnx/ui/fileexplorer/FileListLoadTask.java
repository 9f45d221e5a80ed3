package com.selvinia.gdnx.ui.fileexplorer;

import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files (not folders) in the folder the uri names, newest first, off the UI thread; the
 * list goes to the browser's handler as message 1.
 */
class FileListLoadTask implements Runnable {
    final LocaleMediaFileBrowser browser;
    final Uri uri;

    FileListLoadTask(LocaleMediaFileBrowser browser, Uri uri) {
        this.browser = browser;
        this.uri = uri;
    }

    @Override
    public void run() {
        List<FileEntry> result = new ArrayList<>();
        String path = uri == null ? null : uri.getPath();
        if (path != null) {
            File dir = new File(path);
            File[] children = dir.isDirectory() ? dir.listFiles() : new File[]{dir};
            if (children != null) {
                for (File child : children) {
                    if (child.isFile() && !child.isHidden()) {
                        result.add(new FileEntry(child));
                    }
                }
            }
        }
        Collections.sort(result, new FileDateComparator());
        if (browser.handler != null) {
            Message msg = browser.handler.obtainMessage(1, result);
            browser.handler.sendMessage(msg);
        }
    }
}
