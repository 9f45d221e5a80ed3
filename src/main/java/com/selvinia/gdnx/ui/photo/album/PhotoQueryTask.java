/*
 * Loads images from MediaStore for one bucket id, or for all buckets when the id is -1. It builds
 * a MediaData for each row and sorts the list newest first by date taken, all off the UI thread.
 * The result is then passed to the callback on the UI thread.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selvinia.gdnx.bean.MediaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoQueryTask extends AsyncTask<Integer, Void, List<MediaData>> {

  private Context context;
  private PhotoCallback callback;

  @Override
  protected List<MediaData> doInBackground(Integer... params) {
    // execute must be given the folder id as its first argument; with no arguments, params[0]
    // throws.
    List<MediaData> photoList = queryPhotos(params[0]);
    // This sort replaces the query's ascending modification order, so the final order depends only
    // on date taken.
    Collections.sort(photoList, new DateTakenComparator(PhotoQueryTask.this));
    return photoList;
  }

  public PhotoQueryTask(Context context, PhotoCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public interface PhotoCallback {
    public void onPhotosLoaded(List<MediaData> photoList);
  }

  @Override
  protected void onPostExecute(List<MediaData> result) {
    // Unlike in FolderLoadTask, the callback is called without a null check, so it must be
    // non-null.
    callback.onPhotosLoaded(result);
  }

  public List<MediaData> queryPhotos(int folderId) {
    List<MediaData> picList = new ArrayList<MediaData>();
    Cursor mCursor;
    // -1 selects images from every bucket; any other value filters on that bucket id.
    if (folderId == -1) {
      mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC");
    } else {
      mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = ?", new String[] { String.valueOf(folderId) },
          MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC");
    }
    // A null cursor yields an empty list.
    if (mCursor != null) {
      while (mCursor.moveToNext()) {
        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        long dateTaken = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));// 照片创建时间

        int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
        MediaData addItem = new MediaData();
        // Stores the id that was passed in, so items from the all-images query carry -1 rather
        // than their real bucket id.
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

}
