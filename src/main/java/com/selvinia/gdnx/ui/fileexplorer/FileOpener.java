package com.selvinia.gdnx.ui.fileexplorer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Builds the intent that shows a local file in the app the system picks for its type.
 */
public class FileOpener {
    private static FileOpener instance;

    public static synchronized FileOpener getInstance() {
        if (instance == null) {
            instance = new FileOpener();
        }
        return instance;
    }

    public Intent buildIntent(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime != null ? mime : "*/*");
        return intent;
    }
}
