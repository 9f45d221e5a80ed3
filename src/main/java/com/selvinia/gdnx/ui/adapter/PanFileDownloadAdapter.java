/*
 * Lists download records, showing each file's name and a type icon. setDownloads replaces the list
 * and refreshes the view at once. getView prefers the attachment name derived from the media path
 * and falls back to the title. setFileIcon then picks the icon by extension: image files are
 * loaded from their media path through Universal Image Loader, while every other type gets a fixed
 * drawable.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class PanFileDownloadAdapter extends BaseAdapter {

	private Context context;

	private List<PanDownloadBeanNew> downloads;

	public PanFileDownloadAdapter(Context t_context) {
		this.context = t_context;
	}

	public void setDownloads(List<PanDownloadBeanNew> downloads) {
		this.downloads = downloads;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return downloads == null ? 0 : downloads.size();
	}

	@Override
	public PanDownloadBeanNew getItem(int arg0) {
		return (downloads != null && downloads.size() > 0) ? downloads.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PanDownloadBeanNew t_info = downloads.get(position);
		PanFileDownloadViewHolder holder = null;
		if (view == null) {
			holder = new PanFileDownloadViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_pan, null);
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.iconView = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);

		} else {
			holder = (PanFileDownloadViewHolder) view.getTag();
		}

		if (t_info != null) {
			// The title is shown only when the name derived from the media path is empty.
			if (!StringUtil.isEmpty(AppUtil.getAttachName(t_info.getMedia())))
				holder.nameView.setText(AppUtil.getAttachName(t_info.getMedia()));
			else
				holder.nameView.setText(t_info.getTitle());
			setFileIcon(t_info.getMedia(), t_info.getExt(), holder);
		}

		return view;
	}

	/**
	 * The extension comes from t_ext when set, else from the media path after its last dot. A path
	 * with no dot gives lastIndexOf -1, so the whole path becomes the extension. Categories are
	 * tested in order and the first match wins; anything unmatched gets file03, the same icon as
	 * archives.
	 */
	private void setFileIcon(String media, String t_ext,
			PanFileDownloadViewHolder holder) {
		String ext = "";
		// 设置扩展名
		if (!StringUtil.isEmpty(t_ext)) {
			ext = t_ext;
		} else {
			ext = media.substring(media.lastIndexOf(".") + 1);
		}

		// The row may be recycled while an earlier image load is still pending; cancelling it
		// stops that load from later overwriting the icon set below.
		ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
		if (FileTypeUtil.matchesAny(ext,
				context.getResources().getStringArray(R.array.fileEndingImage))) {
			ImageLoader.getInstance().displayImage(
					media,
					holder.iconView, ImageUtils.buildDefaultOptions());
		} else if (FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingPackage))
				|| FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingZip))) {
			//zip文件
			holder.iconView.setImageResource(R.drawable.file03);
		} else if (FileTypeUtil.matchesAny(ext,
				context.getResources().getStringArray(R.array.fileEndingAudio))) {
			//音频文件
			holder.iconView.setImageResource(R.drawable.file05);
		} else if (FileTypeUtil.matchesAny(ext,
				context.getResources().getStringArray(R.array.fileEndingVideo))) {
			//视频文件
			holder.iconView.setImageResource(R.drawable.file04);
		} else if (FileTypeUtil.matchesAny(ext,
				context.getResources().getStringArray(R.array.fileEndingWebText)) ||
				FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingText))
				|| FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingPdf))
				|| FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingWord))
				|| FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingExcel))
				|| FileTypeUtil.matchesAny(ext, context.getResources().getStringArray(R.array.fileEndingPPT))) {
			holder.iconView.setImageResource(R.drawable.file02);
		} else {
			holder.iconView.setImageResource(R.drawable.file03);
		}
	}

	/**
	 * Caches the row's two views in its tag so findViewById runs only when a row is first
	 * inflated.
	 */
	static class PanFileDownloadViewHolder {
		TextView nameView;
		ImageView iconView;

	}

}
