/*
 * Takes the file list that FileListLoadTask posts as message 1. It stores the list in
 * browser.files, then either shows the empty view or attaches a fresh BrowserAdapter.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Message 1 carries the loaded file list: it fills the browser's list, or shows the empty view.
 */
class BrowserHandler extends Handler {
    final LocaleMediaFileBrowser browser;

    BrowserHandler(LocaleMediaFileBrowser browser) {
        this.browser = browser;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes, and results that arrive after the screen has begun finishing, are
        // dropped without touching any views.
        if (msg.what != 1 || browser.isFinishing()) {
            return;
        }
        browser.files = (List<FileEntry>) msg.obj;
        if (browser.files == null || browser.files.isEmpty()) {
            browser.emptyView.setVisibility(View.VISIBLE);
            browser.listView.setVisibility(View.GONE);
        } else {
            browser.emptyView.setVisibility(View.GONE);
            browser.listView.setVisibility(View.VISIBLE);
            // A new adapter is built for each result, so the list reads the newly stored files.
            browser.adapter = new BrowserAdapter(browser);
            browser.listView.setAdapter(browser.adapter);
        }
    }
}
