/*
 * Lists service news rows, each with a title and a preview image taken from the "title" and "url"
 * keys of one map in data. The ArrayAdapter superclass is created empty and never filled; getCount
 * and getView read the data field directly, so data must not be null.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;
import java.util.Map;

public class ServiceNewsAdapter extends ArrayAdapter<List<Map<String, String>>> {

	String logTag = "WGW-ServiceAdapter";

	private Context context;

	List<Map<String, String>> data = null;

	DisplayImageOptions options;


	public ServiceNewsAdapter(Context ctx, List<Map<String, String>> data , DisplayImageOptions options) {
		// Resource id 0 is passed because getView inflates R.layout.service_news itself.
		super(ctx, 0);
		this.context = ctx;
		this.data = data;
		this.options = options;
	}

	@Override
	public int getCount() {
		// The size is logged at error level on every count query.
		Log.e(logTag, "data.size()>>:" + data.size());
		if (data.size() > 0) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {



		Log.e(logTag, "getView！");

		ViewHolder viewHolder;
		// The divider, preview and title views are looked up once per inflated row and cached in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.service_news, null);
			viewHolder = new ViewHolder();
			viewHolder.divider=convertView.findViewById(R.id.row_service_news_divideline);
			viewHolder.preview = (ImageView) convertView
					.findViewById(R.id.row_service_news_ImageView_preview);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.row_service_news_TextView_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A map with no "title" key gives null, which TextView shows as empty text.
		viewHolder.title.setText(data.get(position).get("title"));

		// The preview loads through ImageUtils using the options passed to the constructor.
		ImageUtils.displayImage(context, data.get(position).get("url"),viewHolder.preview, options);

		return convertView;
	}

	static class ViewHolder {
		private View divider;
		private TextView title;
		private ImageView preview;
	}

}
