/*
 * Swaps each path in the write activity's picPaths for a compressed cached copy in the background,
 * then hands the list to the picture adapter. The activity's uploadTask acts as a stop signal: if
 * it is cancelled, the background loop is skipped and the adapter is not updated. picPaths is
 * changed in place, so the activity sees the new paths without any copy being returned.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.AsyncTask;

import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.io.File;

class ThumbnailTask extends AsyncTask<Void, Void, Void> {
	final WriteAnnounceActivityNew activity;

	ThumbnailTask(WriteAnnounceActivityNew activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (activity.uploadTask.isCancelled()) {
			return null;
		}

		if (activity.picPaths != null && activity.picPaths.size() > 0) {
			for (int i = 0; i < activity.picPaths.size(); i++) {
				String picPath = activity.picPaths.get(i);
				FileCache fc = new FileCache(activity
						.getApplicationContext());
				String cachePath = fc.getSourceCacheFile(picPath);
				File file = new File(cachePath);
				// Each path resolves to its cache file if that file exists and is non-empty, or if
				// compression succeeds. Otherwise the original path stays in place.
				boolean compressOK = file.exists() && file.length() > 0;
				if (!compressOK) {
					compressOK = ImageUtils.compressImageToFile(picPath,
							"", activity.app.displayMetrics.density,
							cachePath);
				}
				if (compressOK) {
					activity.picPaths
							.set(i, cachePath);
				}
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Dismissed before the cancel check so the popup closes in both cases.
		PopupHelper.getInstance().dismissPopup();
		if (activity.uploadTask.isCancelled()) {
			return;
		}
		activity.picAdapter
				.setPicPaths(activity.picPaths);
	}
}
