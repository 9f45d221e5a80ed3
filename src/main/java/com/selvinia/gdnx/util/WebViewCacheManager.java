/*
 * Gives WebView its data and cache directory paths under one root and deletes those directories on
 * request. The root is chosen once, when the singleton is created: "ynxy/cache" on external
 * storage when it is mounted, otherwise the application's internal cache. The paths are only
 * computed here, and this class does not create the two subdirectories.
 */
package com.selvinia.gdnx.util;

import android.os.Environment;

import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.io.File;

public class WebViewCacheManager {
	private static WebViewCacheManager instance;
	private File cacheDir = null;
	private String webViewDataDir = "webViewData";
	private String webViewCacheDir = "webViewCache";

	private WebViewCacheManager() {
		initCacheDir();
	}

	public static WebViewCacheManager getInstance() {
		if (instance == null) {
			synchronized (WebViewCacheManager.class) {
				if (instance == null) {
					instance = new WebViewCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * mkdir creates only the last path level, so the external root is made only if its parent
	 * directory already exists.
	 */
	private void initCacheDir() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"ynxy/cache");
			if (!cacheDir.exists() && !cacheDir.isDirectory()) {
				cacheDir.mkdir();
			}
		} else {
			// This needs the application instance to exist before getInstance is first called.
			cacheDir = XwgcApplication.getInstance().getCacheDir();
		}
	}

	public String getWebViewDataPath() {
		return new File(cacheDir, webViewDataDir).getAbsolutePath();
	}

	public String getWebViewCachePath() {
		String cacheDirPath = new File(cacheDir, webViewCacheDir)
				.getAbsolutePath();
		return cacheDirPath;
	}

	/**
	 * Each directory is deleted together with everything in it.
	 */
	public void clearWebViewData() {
		File file = new File(getWebViewDataPath());
		if(file.exists()){
			deleteFile(file);
		}
	}

	public void clearWebViewCache() {
		File file = new File(getWebViewCachePath());
		if(file.exists()){
			deleteFile(file);
		}
	}
	
	/**
	 * Clears the data directory first and then the cache directory.
	 */
	public void clearAll(){
		clearWebViewData();
		clearWebViewCache();
	}

	/**
	 * Children are deleted first, depth first, because File.delete fails on a directory that still
	 * has entries; a plain file has no children and is deleted directly.
	 */
	private void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
