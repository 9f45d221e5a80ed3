/*
 * Shows recent chats as rows of an avatar and a title. setChats only replaces the list and does
 * not call notifyDataSetChanged, so callers must refresh the list themselves. getView reuses a
 * view holder and loads a rounded thumbnail through ImageUtils. It picks either a contact image or
 * a group image, with the matching placeholder, from the chat's type.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class RecentChatAdapter extends BaseAdapter {
	List<Chat> chats;
	Context context;
	DisplayImageOptions headIconOptions;
	DisplayImageOptions groupIconOptions;
	static class RecentChatViewHolder {
		ImageView icon;
		TextView title;
	}

	public RecentChatAdapter(Context context) {
		this.context = context;
		// Both option sets are built once here and reused for every row; they differ only in the
		// default drawable passed in.
		headIconOptions = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
		groupIconOptions = ImageUtils
				.buildRoundedOptions(R.drawable.group_default);
	}

	public void setChats(List<Chat> listChat) {
		this.chats = listChat;
	}

	@Override
	public int getCount() {
		return this.chats != null ? this.chats.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives null instead of a lookup.
		return this.chats != null && this.chats.size() > 0 ? this.chats
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View covertView, ViewGroup parent) {
		RecentChatViewHolder holder = null;
		if (covertView == null) {
			holder = new RecentChatViewHolder();
			covertView = LayoutInflater.from(context).inflate(
					R.layout.recent_chat_item, null);
			holder.icon = (ImageView) covertView.findViewById(R.id.MsgFragment_icon);
			holder.title = (TextView) covertView.findViewById(R.id.MsgFragment_title);
			covertView.setTag(holder);
		} else {
			holder = (RecentChatViewHolder) covertView.getTag();
		}
		if (this.chats != null && this.chats.size() > 0) {
			Chat bean = this.chats.get(position);
			// Drops the first character of the tag and passes the rest to the thumbnail URL
			// builders, so the tag must be non-empty; a one-character tag yields an empty string.
			String strData = bean.getTag().substring(1, bean.getTag().length());
			// Types 1 and 3 both load a contact thumbnail and type 2 loads a group thumbnail; any
			// other type leaves the icon as the recycled view had it.
			switch (bean.getType()) {
			// 用户头像
			case 1:
				ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(strData, 128), holder.icon,
						headIconOptions);
				break;
			// 群组头像
			case 2:
				ImageUtils.displayImage(context, ImageUtils.getGroupThumbUrl(strData, 128), holder.icon,
						groupIconOptions);
				break;
			// 用户头像
			case 3:
				ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(strData, 128), holder.icon,
						headIconOptions);
				break;
			default:
				break;
			}
			// The title is cleared when empty, so a recycled row does not keep the previous chat's
			// title.
			if (!TextUtils.isEmpty(bean.getTitle()))
				holder.title.setText(bean.getTitle());
			else
				holder.title.setText("");

		}
		return covertView;
	}

}
