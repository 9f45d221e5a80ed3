/*
 * Long.compare gets its arguments swapped, which gives descending last-modified order; equal times
 * compare as 0.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import java.util.Comparator;

/**
 * Newest file first.
 */
class FileDateComparator implements Comparator<FileEntry> {
    @Override
    public int compare(FileEntry lhs, FileEntry rhs) {
        return Long.compare(rhs.getLastModified(), lhs.getLastModified());
    }
}
