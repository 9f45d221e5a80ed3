/*
 * Maps names, URLs and session ids to files under one cache directory, on external storage when
 * mounted and in the app's internal cache otherwise. Most lookups strip spaces from a URL and use
 * its String.hashCode() in decimal as the file name, adding an optional title prefix, extension or
 * per-session subdirectory. It also creates timestamped paths for new recordings and pictures and
 * can empty the directory or clear a single entry.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.os.Environment;

import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		// The directory is chosen once per instance; a FileCache made while storage is unmounted
		// keeps using the internal cache even after the storage mounts.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"QXT/resource");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		if (!cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}
	}

	public File getResourceJsonFile() {
		return new File(cacheDir, "resource.json");
	}

	public File getFileByName(String url) {
		return new File(cacheDir, url);
	}

	public File getUrlCacheFile(String url) {
		// Spaces are removed before hashing, so "a b" and "ab" both map to "3105" ('a' is 97 and
		// 'b' is 98, and 97*31+98 = 3105); a negative hash gives a name that starts with '-'.
		String filename = url.replace(" ", "").hashCode() + "";
		return new File(cacheDir, filename);
	}

	public File getUrlFileWithTitle(String url, String extension, String title) {
		String url_ = url.replace(" ", "");
		String fileName = url_.hashCode() + "";
		File f;
		// Title and extension are used only when both are set, giving title + hash + "." +
		// extension; a title without an extension is ignored.
		if (!StringUtil.isEmpty(extension) && !StringUtil.isEmpty(title)) {
			String _title = title + (url_.hashCode() + "");
			AppLog.logWarn("title:" + _title);
			f = new File(cacheDir, _title + "." + extension);
		} else {
			f = new File(cacheDir, fileName);
			if (!StringUtil.isEmpty(extension))
				f = new File(cacheDir, fileName + "." + extension);
		}
		return f;
	}

	public String getAbsolutePathOf(String path) {
		return new File(cacheDir, path).getAbsolutePath();
	}

	public File getSidUrlFile(int sid, String url) {
		File f;
		String fileName = url.replace(" ", "").hashCode() + "";
		// A sid of -1 puts the file directly in the cache directory; any other sid creates a
		// subdirectory named after it first.
		if (sid != -1) {
			File session = new File(cacheDir, sid + "");
			if (!session.exists())
				session.mkdirs();
			f = new File(session, fileName);
		} else {
			f = new File(cacheDir, fileName);
		}
		return f;
	}

	/**
	 * 通过 sid、url、extension 和 title 得到一个文件
	 * 
	 * @param sid
	 *            会话id，-1 时不建子目录
	 * @param url
	 *            资源地址
	 * @param extension
	 *            扩展名
	 * @param title
	 *            文件名前缀
	 * @return File
	 */
	public File getSidTitledFile(int sid, String url, String extension,
			String title) {
		url = url.replace(" ", "");
		String fileName;
		// Unlike getUrlFileWithTitle, an extension without a title is dropped here, so the name is
		// then the bare hash.
		if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(extension)) {
			String _title = title + (url.hashCode() + "");
			fileName = _title + "." + extension;

		} else {
			fileName = url.hashCode() + "";
		}
		File f;
		if (sid != -1) {
			File session = new File(cacheDir, sid + "");
			if (!session.exists())
				session.mkdirs();
			f = new File(session, fileName);
		} else {
			f = new File(cacheDir, fileName);
		}
		return f;
	}

	public File getSidMp3File(int sid, String url) {
		File f;
		// The name always ends in ".mp3", whatever extension the URL has.
		String fileName = url.replace(" ", "").hashCode() + "" + ".mp3";
		if (sid != -1) {
			File session = new File(cacheDir, sid + "");
			if (!session.exists())
				session.mkdirs();
			f = new File(session, fileName);
		} else {
			f = new File(cacheDir, fileName);
		}
		return f;
	}

	public File getCcidFile(String ccid, String fileName) {
		File f;
		// An empty ccid puts the file in the cache root instead of a subdirectory.
		if (!StringUtil.isEmpty(ccid)) {
			File session = new File(cacheDir, ccid);
			if (!session.exists())
				session.mkdirs();
			f = new File(session, fileName);
		} else {
			f = new File(cacheDir, fileName);
		}
		return f;
	}

	public String newSoundFilePath() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault());
		// The name combines the second-precision timestamp with the raw millisecond clock, so two
		// calls within the same second still get different paths.
		String resource_Name = "send"
				+ "_" + dateFormat.format(date) + "_sound"
				+ System.currentTimeMillis() + ".amr";
		String path = new File(cacheDir, resource_Name).getAbsolutePath();
		AppLog.logWarn("文件 " + "发送语音路径：：" + path);
		return path;
	}

	public String getSourceCacheFile(String srcPath) {
		// Unlike the URL lookups, spaces are not removed before hashing here.
		String resource_Name = srcPath.hashCode() + "";
		return new File(cacheDir, resource_Name).getAbsolutePath();
	}

	public String newMessagePicPath() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault());
		// The name has only one-second resolution, so two calls within the same second return the
		// same path.
		String resource_Name = "Message" + dateFormat.format(date) + "pic.jpg";
		return new File(cacheDir, resource_Name).getAbsolutePath();
	}

	public void clearCache() {
		// Only direct children are deleted; File.delete fails on a non-empty directory, so session
		// subdirectories that still hold files remain.
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}

	public void clearFile(String filePath) {
		File file = new File(cacheDir, filePath);
		// For a directory, only its direct children are deleted and the directory itself stays.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File f : files) {
				f.delete();
			}
		} else if (file.exists()) {
			file.delete();
		}
	}
}
