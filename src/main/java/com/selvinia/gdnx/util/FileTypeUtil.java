/*
 * matchesEnding holds the one matching rule, and the ten methods that follow only forward to it
 * with the same arguments. openFile picks an extension and passes it to openByType. openByType
 * maps the extension to a MIME type and sends an ACTION_VIEW intent. getPath and
 * getFilePathFromUri both forward to ToastUtil.getPathFromUri.
 */
package com.selvinia.gdnx.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件类型: 按扩展名判断属于哪一类 (R.array.fileEnding* 的列表), 用系统应用打开文件.
 * 列表项可带或不带点 (".jpg" / "jpg"), 比较不分大小写; 给出的可以是扩展名也可以是文件名.
 */
public class FileTypeUtil {

	/**
	 * Null name or list gives false. "Photo.JPG" matches ".jpg" through endsWith(".jpg"), and a
	 * bare ".jpg" matches after its dots are stripped. "ajpg" does not match "jpg", because a dot
	 * must come before the ending.
	 */
	public static boolean matchesEnding(String name, String[] endings) {
		if (name == null || endings == null) {
			return false;
		}
		String n = name.toLowerCase(Locale.ROOT);
		while (n.startsWith(".")) {
			n = n.substring(1);
		}
		for (String e : endings) {
			// Null entries are skipped rather than failing the whole check.
			if (e == null) {
				continue;
			}
			String ending = e.toLowerCase(Locale.ROOT);
			while (ending.startsWith(".")) {
				ending = ending.substring(1);
			}
			// An empty ending, including one that was only dots, is skipped; otherwise ".""" would
			// match any name ending in a dot.
			if (ending.length() > 0 && (n.equals(ending) || n.endsWith("." + ending))) {
				return true;
			}
		}
		return false;
	}

	public static boolean matchesExtension(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean matchesAny(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean isInArray(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean isInList(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean isFileType(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean isEndingIn(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean containsExt(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean containsEnding(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean containsExtension(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	public static boolean isExtIn(String name, String[] endings) {
		return matchesEnding(name, endings);
	}

	/** 用能打开这种文件的应用打开; title 是文件名 (取扩展名用) */
	public static void openFile(Context context, String path, String title) {
		// The title wins: title "report.pdf" with path "/x/123" gives "pdf". With no title, the
		// path's own extension is used.
		openByType(context, title, path, extensionOf(title != null ? title : path));
	}

	public static void openByType(Context context, String fileName, String path, String ext) {
		String type = null;
		if (ext != null) {
			String e = ext.toLowerCase(Locale.ROOT);
			while (e.startsWith(".")) {
				e = e.substring(1);
			}
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e);
		}
		if (type == null) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-activity context start the viewer; the second flag lets the viewer
		// read the data.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no matching app, a toast names the file, or uses generic wording when fileName
			// is null.
			ToastUtil.showToast(context, "没有可以打开" + (fileName == null ? "此文件" : fileName) + "的应用");
		}
	}

	private static String extensionOf(String name) {
		if (name == null) {
			return null;
		}
		int dot = name.lastIndexOf('.');
		// Everything after the last dot: "a.tar.gz" gives "gz", and a name without a dot gives
		// null.
		return dot < 0 ? null : name.substring(dot + 1);
	}

	public static String getPath(Context context, Uri uri) {
		return ToastUtil.getPathFromUri(context, uri);
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		return ToastUtil.getPathFromUri(context, uri);
	}
}
