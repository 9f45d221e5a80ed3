/*
 * List adapter for the album picker that shows one row per FolderItem: the folder's cover image
 * loaded through Universal Image Loader, its name and its image count. It keeps the list reference
 * it was given, so changes the caller makes to that list show up on the next redraw of the list.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	private List<FolderItem> folders;
	private Context context;

	public FolderAdapter(List<FolderItem> mFolderList, Context context) {
		this.folders = mFolderList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id stays tied to a folder only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and reused afterwards; inflating with a null parent means the
			// root layout params in the row XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_list, null);
		}
		FolderItem folder = folders.get(position);

		ImageView ivFolderImage = (ImageView) convertView.findViewById(R.id.ivFolderImage);
		TextView tvFolderName = (TextView) convertView.findViewById(R.id.tvFolderName);
		TextView tvImgNum = (TextView) convertView.findViewById(R.id.tvImgNum);

		ImageLoader.getInstance().displayImage(folder.getPath(), ivFolderImage);
		tvFolderName.setText(folder.getName());

		tvImgNum.setText(String.valueOf(folder.getImageCount()));
		return convertView;
	}
}
