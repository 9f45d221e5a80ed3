/*
 * Five callbacks that FileSubject fires when a FileBean is created, removed, modified or saved, or
 * when its collected flag changes.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.FileBean;

public interface FileDataObserver extends DataObserver {
    void onFileCollectedChanged(FileBean fileBean);

    void onFileCreated(FileBean fileBean);

    void onFileRemoved(FileBean fileBean);

    void onFileModified(FileBean fileBean);

    void onFileSaved(FileBean fileBean);
}
