/*
 * Serves a shared, static list of files as media-store rows to the content resolver. add and clear
 * fill and reset that list, and clear also sets the device whose top screen each query records in
 * reader. query builds one row per file, with the row's id being the file's list position plus
 * one. It filters rows by the URI's media kind, a numeric last segment and the selection, then
 * sorts them and projects the columns. openFile turns that same id back into the file.
 */
package com.selvinia.gdnx;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's media store for the start command's host (MediaStore's provider, authority
 * "media"): the files that {@code pick} put on the device, as the app's own galleries read them
 * (images, video, audio or all files; a row by its id; "column = ?" selections; the first sort term).
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Each row built in query holds its values in this order, and column() returns indexes into
     * it, so a new column needs a matching row value.
     */
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size", "bucket_id",
        "bucket_display_name", "date_added", "date_modified", "datetaken", "width", "height", "duration"};

    /**
     * A file's id is its index here plus one, so query and openFile agree only while entries keep
     * their order, and clear restarts the ids.
     */
    static final List<File> FILES = new ArrayList<>();

    /** The screen that read the store last: the one that shows the device's media. */
    static volatile Activity reader;
    static Device device;

    /** Puts a file on the device. */
    static synchronized void add(File file) {
        // Comparing absolute forms makes a relative and an absolute path to the same file one
        // entry.
        if (!FILES.contains(file.getAbsoluteFile())) {
            FILES.add(file.getAbsoluteFile());
        }
    }

    static synchronized void clear(Device d) {
        FILES.clear();
        reader = null;
        device = d;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        try {
            // If top() throws, reader becomes null and the query still answers.
            reader = device == null ? null : device.top();
        } catch (RuntimeException e) {
            reader = null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        // Any other path gives an empty kind, which every mime type starts with, so all files
        // match.
        String kind = path.contains("/images/") ? "image/" : path.contains("/video/") ? "video/"
                : path.contains("/audio/") ? "audio/" : "";
        String last = uri.getLastPathSegment();
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < FILES.size(); i++) {
            File f = FILES.get(i);
            String mime = URLConnection.guessContentTypeFromName(f.getName());
            mime = mime == null ? "application/octet-stream" : mime;
            // The title drops only the last extension, so "clip.mp4" becomes "clip". The
            // date_added and date_modified columns are in seconds, while datetaken stays in
            // milliseconds.
            Object[] row = {i + 1, f.getPath(), f.getName(), f.getName().replaceAll("\\.[^.]*$", ""), mime, f.length(),
                f.getParent().hashCode(), f.getParentFile().getName(), f.lastModified() / 1000, f.lastModified() / 1000,
                f.lastModified(), 0, 0, 0};
            // A numeric last segment keeps one row: ".../media/3" yields only the third file,
            // while a segment such as "media" keeps them all.
            if (mime.startsWith(kind) && (last == null || !last.matches("\\d+") || last.equals(String.valueOf(i + 1)))
                    && matches(row, selection, args)) {
                rows.add(row);
            }
        }
        if (sort != null && !sort.trim().isEmpty()) {
            String[] term = sort.split(",")[0].trim().split("\\s+");
            int col = column(term[0]);
            if (col >= 0) {
                // Numbers are zero-padded to twenty digits so that the string order is numeric,
                // and 9 sorts before 10.
                Comparator<Object[]> by = Comparator.comparing(r -> r[col] instanceof Number
                        ? String.format("%020d", ((Number) r[col]).longValue()) : String.valueOf(r[col]));
                // Only the first term counts, so "date_added DESC, _id" sorts by date_added alone,
                // descending. An unknown column leaves the rows in list order.
                rows.sort(term.length > 1 && term[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
            }
        }
        String[] names = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] out = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                int col = column(names[i]);
                // A projected name outside COLUMNS gives null in that position.
                out[i] = col < 0 ? null : row[col];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    /** Whether a row meets a selection of "column = ?" terms joined by AND (other terms are not read). */
    private static boolean matches(Object[] row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection);
        // Each "?" takes the next argument in turn. Terms past the end of args are skipped, and a
        // term on an unknown column never rejects a row.
        for (int a = 0; m.find() && args != null && a < args.length; a++) {
            int col = column(m.group(1));
            if (col >= 0 && !String.valueOf(row[col]).equals(args[a])) {
                return false;
            }
        }
        return true;
    }

    private static int column(String name) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String last = uri.getLastPathSegment();
        // A non-numeric or missing segment becomes 0, which the range check below rejects.
        int id = last != null && last.matches("\\d+") ? Integer.parseInt(last) : 0;
        if (id < 1 || id > FILES.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode argument is not read, and the file is always opened read-only.
        return ParcelFileDescriptor.open(FILES.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
