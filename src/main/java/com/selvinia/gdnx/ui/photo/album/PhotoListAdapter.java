/*
 * Feeds a sticky-header grid of photos. Each cell shows a thumbnail, and its check mark follows
 * the PhotoSelection singleton. Headers group adjacent photos whose formatted date taken is the
 * same. Taps go to PhotoClickListener or ImageCheckListener, which read photos, context and
 * clipType from this adapter.
 */
package com.selvinia.gdnx.ui.photo.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.widget.stickylistview.StickyGridHeadersSimpleAdapter;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	List<MediaData> photos;

	public DisplayImageOptions displayOptions;

	Context context;

	SelectionListener listener;
	/**
	 * Maps original path to checked state. Entries are rewritten each time a cell is bound, so the
	 * map only covers rows that have been drawn.
	 */
	public Map<String,Boolean> checkedStates = new HashMap<String, Boolean>();

	/**
	 * Values 1 and 2 hide the check controls. Values 3 to 6 make a thumbnail tap open a preview
	 * instead of toggling selection.
	 */
	int clipType = 0;
	public PhotoListAdapter(List<MediaData> photos, Context context, SelectionListener listener, int clipType) {
		this.photos = photos;
		this.context = context;
		this.listener = listener;
		this.clipType = clipType;
		initDisplayOptions();
	}

	private void initDisplayOptions() {
		displayOptions = ImageUtils.buildDisplayOptions(R.drawable.album_loading);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable if the photos list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MediaData imageData = photos.get(position);
		ViewHolder holder;

		// Inflates and caches child views only for a new cell. A recycled cell reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_list, null);
			holder = new ViewHolder();
			holder.imageView = (DarkImageView)convertView.findViewById(R.id.ivPhotoImg);
			holder.checkBox = (ImageView)convertView.findViewById(R.id.ivCheck);
			holder.layoutCheck = (RelativeLayout)convertView.findViewById(R.id.layout_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// State is recomputed on every bind, because a recycled cell still shows the check mark of
		// the photo it held before.
		if(PhotoSelection.getInstance().isSelected(imageData)){
			holder.checkBox.setImageResource(R.drawable.ck_t);
			checkedStates.put(imageData.getOriginalDataPath() ,true);
		}else{
			holder.checkBox.setImageResource(R.drawable.ck_f);
			checkedStates.put(imageData.getOriginalDataPath() ,false);
		}

		// A fresh listener is attached on each bind, because recycling changes the position and
		// photo behind the cell.
		holder.layoutCheck.setOnClickListener(new ImageCheckListener(this, position, holder, imageData));

		// Visibility is set in both branches so a recycled cell never keeps the previous setting.
		if (clipType == 1 || clipType == 2) {
			holder.checkBox.setVisibility(View.GONE);
			holder.layoutCheck.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.layoutCheck.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance().displayImage("file://" + imageData.getOriginalDataPath(), holder.imageView, displayOptions);

		holder.imageView.setOnClickListener(new PhotoClickListener(this,position,holder));

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_list_head, null);
		}

		TextView tvTimeTitle = ((TextView)convertView.findViewById(R.id.tvPhotoListTitmeTitle));
		MediaData imageData = photos.get(position);
		// Uses the same formatted date as getHeaderId, so the header text matches its group.
		tvTimeTitle.setText(DateUtil.formatDate(imageData.getDateTaken()));

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		MediaData imageData = photos.get(position);
		// Photos with equal formatted dates share an id and sit under one header. This relies on
		// the list being sorted by date so equal dates are adjacent.
		return DateUtil.formatDate(imageData.getDateTaken()).hashCode();
	}

	public interface SelectionListener {
		public void onPhotoChecked(boolean refresh, MediaData imageData);
		public void onPhotoUnchecked(boolean refresh, MediaData imageData);
	}

	class ViewHolder {
		public DarkImageView imageView;
		public ImageView checkBox;
		public RelativeLayout layoutCheck;
	}

}
