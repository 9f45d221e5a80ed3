/*
 * Background job that turns the selected media items into lists of original paths, thumbnail paths
 * and re-fetched file entries, then hands them to the publishing screen's handler as message 88. A
 * thumbnail comes from the screen's path-to-url cache when a non-empty entry exists. Otherwise
 * cacheThumbnail produces one and the cache is updated. The task sets photoPickerBlocked on the
 * screen before any work.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.PicFileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class HomeWorkPublishPicsTask implements Runnable {
	final HomeWorkPublish publish;
	final ArrayList files;

	HomeWorkPublishPicsTask(HomeWorkPublish publish, ArrayList files) {
		this.publish = publish;
		this.files = files;
	}

	public void run() {
		this.publish.photoPickerBlocked = true;
		List<String> newPics = new ArrayList();
		List<String> newThumbPics = new ArrayList();
		List<PicFileBean> reGetFiles = new ArrayList();
		List<PicFileBean> removeFiles = new ArrayList();
		// With a null or empty list, the message is still sent, carrying three empty lists.
		if ((this.files != null) && (this.files.size() > 0)) {
			reGetFiles = new ArrayList();
			for (int idx = 0; idx < this.files.size(); idx++) {
				String rawPath = ((MediaData) this.files.get(idx)).getOriginalDataPath();
				String thumbPath;
				// Reuse a cached thumbnail path when one exists for this picture
				if ((this.publish.pathToUrlMap != null) && (this.publish.pathToUrlMap.containsKey(rawPath))) {
					String urlPath = this.publish.pathToUrlMap.get(rawPath);
					if (!TextUtils.isEmpty(urlPath)) {
						thumbPath = urlPath;
						newThumbPics.add(thumbPath);
					} else {
						// A cached but empty value counts as a miss and is overwritten with a
						// fresh thumbnail path.
						thumbPath = this.publish.cacheThumbnail(rawPath);
						newThumbPics.add(thumbPath);
						this.publish.pathToUrlMap.put(rawPath, thumbPath);
					}
				} else {
					// With no cache entry, a thumbnail is generated and stored under the raw path
					// for later runs.
					thumbPath = this.publish.cacheThumbnail(rawPath);
					newThumbPics.add(thumbPath);
					this.publish.pathToUrlMap.put(rawPath, thumbPath);
				}

				// newPics and newThumbPics grow in step, so index i in both refers to the same
				// item.
				newPics.add(rawPath);

				this.publish.collectRegetPic(reGetFiles, rawPath, thumbPath);
			}

			this.publish.cleanRemovedPics(removeFiles, reGetFiles);
		}

		// The receiver reads the lists under key_newpics, key_thumbpics and key_newfiles. The
		// lists are ArrayLists, which are Serializable, so the casts succeed.
		Message message = Message.obtain();
		message.what = 88;
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_newpics", (Serializable) newPics);
		bundle.putSerializable("key_thumbpics", (Serializable) newThumbPics);
		bundle.putSerializable("key_newfiles", (Serializable) reGetFiles);
		message.setData(bundle);
		this.publish.mHandler.sendMessage(message);
	}
}
