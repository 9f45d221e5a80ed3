/*
 * Lists device images from MediaStore, newest first by date added, into one shared static list
 * that is cleared and refilled on every call, so lists returned earlier change too.
 */
package com.selvinia.gdnx.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class ImageFileScanner {
	
	private static ArrayList<String> imagePaths = new ArrayList<String>();

	public static ArrayList<String> getImagePaths(Context context) {
		if (imagePaths.size() > 0) imagePaths.clear();
		// An empty string always sits at index 0, even when the query returns no cursor.
		imagePaths.add("");
		
		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor == null)
			return imagePaths;

		while (cursor.moveToNext()) {
			String imagePath = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			if (imagePaths == null) {
				imagePaths = new ArrayList<String>();
				File f = new File(imagePath);
				if (f.length() >0) {
				imagePaths.add(imagePath);
				}
			} else if (!imagePaths.contains(imagePath)) {
				// Skips duplicate paths and zero-length files, which includes files that no longer
				// exist because File.length returns 0 for them.
				File f = new File(imagePath);
				if(f.length()>0){
					imagePaths.add(imagePath);
				}
			}
		}
		cursor.close();
		return imagePaths;
	}
}
