package com.selvinia.gdnx.ui.fileexplorer;

import com.selvinia.gdnx.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The files picked in the explorer screens, shared by the screens that upload them. At most
 * MAX_COUNT files can be picked.
 */
public class FileExplorerHelper {
    public static final int MAX_COUNT = 9;

    private static FileExplorerHelper instance;

    private final List<FileEntry> selectedFiles = new ArrayList<>();

    public static synchronized FileExplorerHelper getInstance() {
        if (instance == null) {
            instance = new FileExplorerHelper();
        }
        return instance;
    }

    /** The selection itself: changes made to it are the selection's changes. */
    public List<FileEntry> getSelectedFiles() {
        return selectedFiles;
    }

    public int getSelectedCount() {
        return selectedFiles.size();
    }

    public boolean isSelectionFull() {
        return selectedFiles.size() >= MAX_COUNT;
    }

    public long getSelectedSize() {
        long total = 0;
        for (FileEntry file : selectedFiles) {
            total += file.getSize();
        }
        return total;
    }

    /** For the bottom bar, e.g. "已选2个文件，共3.2MB". */
    public String getSelectedSummary() {
        return "已选" + selectedFiles.size() + "个文件，共" + FileEntry.formatSize(getSelectedSize());
    }

    /** Drops the file with this path from the selection. */
    public void remove(String path) {
        if (path == null) {
            return;
        }
        Iterator<FileEntry> it = selectedFiles.iterator();
        while (it.hasNext()) {
            if (path.equals(it.next().getPath())) {
                it.remove();
            }
        }
    }

    public void removeFile(String path) {
        remove(path);
    }

    public void clear() {
        selectedFiles.clear();
    }

    public int getFileIcon(FileEntry.FileType type) {
        switch (type) {
            case IMAGE:
                return R.drawable.bxfile_file_default_pic;
            case AUDIO:
                return R.drawable.bxfile_file_audio;
            case VIDEO:
                return R.drawable.bxfile_file_video;
            case DOC:
                return R.drawable.bxfile_file_doc;
            case APK:
                return R.drawable.bxfile_file_apk;
            case ZIP:
                return R.drawable.bxfile_file_zip;
            default:
                return R.drawable.bxfile_file_unknown;
        }
    }
}
