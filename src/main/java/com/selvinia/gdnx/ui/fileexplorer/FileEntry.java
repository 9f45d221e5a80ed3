/*
 * Takes a snapshot of a File's metadata when it is constructed, so later changes on disk are not
 * seen; only state can change afterwards. typeOf maps the extension to a FileType. formatSize
 * turns byte counts into short text and is also used by FileExplorerHelper for selection totals.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import java.io.File;
import java.util.Locale;

/**
 * A local file offered by the explorer: its path, name, size and kind (from the extension), and
 * where it stands in sending or loading. Two entries are equal when their paths are.
 */
public class FileEntry {

    public enum FileType {
        IMAGE, AUDIO, VIDEO, DOC, APK, ZIP, OTHER
    }

    public enum FileState {
        UNLOAD, DOWNLOADED, SENDED, UNSEND
    }

    /** Files larger than this (50 MB) can't be picked. */
    public static final long MAX_FILE_SIZE = 50L * 1024 * 1024;

    private final String path;
    private final String fileName;
    private final long size;
    private final long lastModified;
    private final FileType fileType;
    private FileState state = FileState.DOWNLOADED;

    public FileEntry(File file) {
        this.path = file.getAbsolutePath();
        this.fileName = file.getName();
        // For a missing file, length() and lastModified() return 0, and isSizeValid then rejects
        // the entry.
        this.size = file.length();
        this.lastModified = file.lastModified();
        this.fileType = typeOf(fileName);
    }

    static FileType typeOf(String name) {
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot is used, so "a.tar.gz" is typed by "gz" and becomes
        // OTHER. A name with no dot gets an empty extension and also becomes OTHER. Locale.ROOT
        // keeps lowercasing independent of the device language.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return FileType.IMAGE;
            case "mp3": case "amr": case "wav": case "aac": case "m4a": case "ogg":
                return FileType.AUDIO;
            case "mp4": case "3gp": case "avi": case "mkv": case "mov": case "wmv": case "flv":
                return FileType.VIDEO;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return FileType.DOC;
            case "apk":
                return FileType.APK;
            case "zip": case "rar": case "7z":
                return FileType.ZIP;
            default:
                return FileType.OTHER;
        }
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }

    /** The size as text, e.g. "512B", "1.5KB", "3.2MB". */
    public String getFileSize() {
        return formatSize(size);
    }

    /**
     * Units step by powers of 1024, and Locale.ROOT keeps a dot as the decimal separator. Example:
     * 1536 bytes gives 1536/1024 = 1.5, shown as "1.5KB".
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fKB", bytes / 1024f);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fMB", bytes / (1024f * 1024));
        }
        // Reached for 1073741824 bytes and above.
        return String.format(Locale.ROOT, "%.1fGB", bytes / (1024f * 1024 * 1024));
    }

    public FileType getFileType() {
        return fileType;
    }

    public FileState getState() {
        return state;
    }

    public void setState(FileState state) {
        this.state = state;
    }

    public boolean isSizeValid() {
        // Empty files fail this check. Exactly 52428800 bytes still passes.
        return size > 0 && size <= MAX_FILE_SIZE;
    }

    @Override
    public boolean equals(Object o) {
        // Only paths are compared, so two snapshots of the same file taken at different sizes or
        // times are equal.
        return o instanceof FileEntry && ((FileEntry) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        // Hashes the path alone, matching equals.
        return path.hashCode();
    }
}
