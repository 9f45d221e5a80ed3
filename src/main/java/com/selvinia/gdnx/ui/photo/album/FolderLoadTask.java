/*
 * Reads every external image from MediaStore on a background thread and groups the rows into one
 * FolderItem per bucket id, counting the images in each. The finished list reaches the registered
 * callback on the UI thread through onPostExecute.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class FolderLoadTask extends AsyncTask<Integer, Void, List<FolderItem>> {

  /**
   * The column order matters, because queryFolders reads columns by index: 0 is the file path, 1
   * is the bucket name and 2 is the bucket id.
   */
  private String[] PROJECTION = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
      MediaStore.Images.Media.BUCKET_ID };

  private Context context;
  private FolderCallback callback;

  public interface FolderCallback {
    public void onFoldersLoaded(List<FolderItem> folders);
  }

  public FolderLoadTask(Context context, FolderCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  protected List<FolderItem> doInBackground(Integer... params) {
    return queryFolders();
  }

  private List<FolderItem> queryFolders() {
    List<FolderItem> imagesFolders = new ArrayList<FolderItem>();
    // Rows are sorted by bucket name and then by newest modification. The first row seen for each
    // bucket is therefore its most recent image, and that image's path becomes the folder's path.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
    cursor.moveToFirst();
    // If the cursor is empty, num is 0 and the loop never runs, so an empty list is returned.
    int num = cursor.getCount();

    for (int counter = 0; counter < num; counter++) {
      int folderId = cursor.getInt(2);
      boolean has = false;
      // Searches the folders found so far for this bucket id. A match only increments that
      // folder's count, so later rows never replace the first path.
      for (int i = 0; i < imagesFolders.size(); i++) {
        int id = imagesFolders.get(i).getId();
        if (id == folderId) {
          has = true;
          imagesFolders.get(i).setImageCount(imagesFolders.get(i).getImageCount() + 1);
          break;
        }
      }
      if (!has) {
        FolderItem folder = new FolderItem();
        folder.setId(folderId);
        folder.setName(cursor.getString(1));
        folder.setPath("file://" + cursor.getString(0));
        folder.setImageCount(1);
        imagesFolders.add(folder);
      }
      cursor.moveToNext();
    }
    cursor.close();

    return imagesFolders;
  }

  @Override
  protected void onPostExecute(List<FolderItem> result) {
    // A null callback is allowed; the result is then dropped.
    if (callback != null) {
      callback.onFoldersLoaded(result);
    }
  }
}
