/*
 * Reads image rows from the MediaStore external images table, either as a photo list (every image
 * or one bucket) or as a folder list grouped by bucket. Each load method stores the caller's
 * callback in a field and starts a worker thread, and the handler and MSG constants live here
 * alongside those threads. There is one callback field per kind, so a new load replaces the
 * callback of any earlier load of the same kind.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.selvinia.gdnx.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

public class PhotoSearcher {
	static final int MSG_PHOTOS = 1;
	static final int MSG_FOLDERS = 2;
	PhotoCallback photoCallback;
	FolderCallback folderCallback;
	List<MediaData> photos;
	List<FolderItem> folders;
	/**
	 * Column order matters: queryFolders reads the path at index 0, the bucket name at 1 and the
	 * bucket id at 2.
	 */
	private String[] projection = new String[] { Images.Media.DATA, Images.Media.BUCKET_DISPLAY_NAME, Images.Media.BUCKET_ID };
	
	@SuppressLint("HandlerLeak")
	Handler handler = new SearchHandler(this);
	private Context context;
	
	public PhotoSearcher(Context context) {
		this.context = context;
	}
	
	public void loadPhotos(int folderId, PhotoCallback callback){
		this.photoCallback = callback;
		new PhotoLoadThread(this, folderId).start();
	}
	
	public void loadFolders(FolderCallback callback){
		this.folderCallback = callback;
		new AlbumLoadThread(this).start();
	}
	
	public interface PhotoCallback {
		public void onPhotosLoaded(List<MediaData> photos);
	}
	
	public interface FolderCallback {
		public void onFoldersLoaded(List<FolderItem> folders);
	}

	List<MediaData> queryPhotos(int folderId) {
		List<MediaData> picList = new ArrayList<MediaData>();
		Cursor mCursor;
		
        // -1 means no bucket filter, and every returned item is tagged with -1 rather than its
        // real bucket.
        if (folderId == -1) {  
			mCursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null, null, null, Images.Media.DATE_MODIFIED+" ASC");  
		} else {  
			// Both branches sort by modification date ascending, so the oldest image comes first.
			mCursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(folderId)}, MediaStore.Images.Media.DATE_MODIFIED+" ASC"); 
		}

		// A null cursor yields an empty list.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String path = mCursor.getString(mCursor.getColumnIndex(Images.Media.DATA));
				long dateTaken = mCursor.getLong(mCursor.getColumnIndex(Images.Media.DATE_TAKEN));
				int size = mCursor.getInt(mCursor.getColumnIndex(Images.Media.SIZE));
				MediaData addItem = new MediaData();
				addItem.setFolderId(folderId);
				addItem.setOriginalDataPath(path);
				addItem.setDateTaken(dateTaken);
				addItem.setSize(size);
				picList.add(addItem);
			}
			mCursor.close();
		}
		return picList;
	}
	
	final List<FolderItem> queryFolders() {
		List<FolderItem> imageFolders = new ArrayList<FolderItem>();

		Cursor cursor = context.getContentResolver().query(
				Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				Images.Media.BUCKET_DISPLAY_NAME + " ASC, "
						+ Images.Media.DATE_MODIFIED + " DESC");
		// Rows arrive sorted by bucket name, then newest first, so the first row seen for a bucket
		// supplies its name and its newest image as the cover.
		cursor.moveToFirst();
		int num = cursor.getCount();
		for (int i = 0; i < num; i++) {
			int folderId = cursor.getInt(2);
			boolean idExist = false;
			// Linear search over the folders found so far: three rows in bucket 7 give one item
			// with count 3, at a cost of rows times folders comparisons.
			for (int j = 0; j < imageFolders.size(); j++) {
				int id = imageFolders.get(j).getId();
				if (id == folderId) {
					idExist = true;
					imageFolders.get(j).setImageCount(imageFolders.get(j).getImageCount() + 1);
					break;
				}
			}
			if (!idExist) {
				FolderItem folder = new FolderItem();
				folder.setId(folderId);
				folder.setName(cursor.getString(1));
				folder.setPath("file://"+ cursor.getString(0));
				folder.setImageCount(1);
				imageFolders.add(folder);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return imageFolders;
	}
}
