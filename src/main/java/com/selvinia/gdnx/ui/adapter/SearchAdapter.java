/*
 * Renders search results as rows with an avatar or group icon and a name, plus a content line when
 * the result has one, coloring matches of the current keyword. updateData swaps the results list
 * and the keyword together. The match type stays fixed from construction and decides which matches
 * highlightKeyword may color. getView picks the image URL from each bean's type and chooses
 * between a name-only row and a name-plus-content layout.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {
	/**
	 * Result type codes compared against SearchBean.getType in getView, where types 4 and 8 to 10
	 * are matched as bare numbers.
	 */
	public final static int TYPE_ONE = 1;
	public final static int TYPE_TWO = 2;
	public final static int TYPE_THREE = 3;
	public final static int TYPE_FIVE = 5;
	public final static int TYPE_SIX = 6;
	public final static int TYPE_SEVEN = 7;
	Context context;
	ArrayList<SearchBean> searchBeans;
	DisplayImageOptions options;
	/**
	 * Passed to highlightKeyword as its type; only TYPE_THREE changes which matches are colored.
	 */
	int matchType;
	String keyword;

	public SearchAdapter(Context context, ArrayList<SearchBean> searchBeans, String keyword, int matchType, DisplayImageOptions options) {
		super();
		this.context = context;
		this.searchBeans = searchBeans;
		this.options = options;
		this.matchType = matchType;
		this.keyword = keyword;
	}

	/**
	 * 
	 * @param searchBeans
	 * @description：更新数据
	 * @return void
	 */
	public void updateData(ArrayList<SearchBean> searchBeans, String keyword) {
		// Replaces both the results and the keyword before refreshing, so rows are never colored
		// with the keyword of another search.
		this.searchBeans = searchBeans;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchBeans != null ? searchBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return searchBeans != null && searchBeans.size() > 0 ? searchBeans
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike getItem, this index has no guard, so it depends on getCount having reported
		// searchBeans' size.
		SearchBean bean = searchBeans.get(position);
		SearchViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search, null);
			holder = new SearchViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.search_item_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_item_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.search_item_content);
			holder.nameAndContentLayout = (RelativeLayout) convertView
					.findViewById(R.id.search_item_nameandcontent_rl);
			holder.nameOnly = (TextView) convertView
					.findViewById(R.id.search_item_onlyname_tv);
			convertView.setTag(holder);
		} else {
			holder = ((SearchViewHolder) convertView.getTag());
		}
		String id = bean.getId();
		String name = bean.getName();
		String content = bean.getContent();
		// Types 1, 3, 5, 6, 8, 9 and 10 load a contact thumbnail by id, and types 2 and 4 load a
		// group thumbnail, both at size 128. Any other type, such as TYPE_SEVEN, loads no image.
		switch (bean.getType()) {
		case TYPE_ONE:
		case TYPE_THREE:
		case TYPE_FIVE:
		case TYPE_SIX:
		case 8:
		case 9:
		case 10:
			ImageUtils.displayImage(context,
					ImageUtils.getContactThumbUrl(id, 128), holder.icon,
					options);
			break;
		case TYPE_TWO:
		case 4:
			ImageUtils.displayImage(context,
					ImageUtils.getGroupThumbUrl(id, 128), holder.icon, options);
			break;
		}
		SpannableString spName = null;
		SpannableString spContent = null;

		// Spans are built only for non-empty text.
		if (!TextUtils.isEmpty(name)) {
			spName = highlightKeyword(name, keyword, matchType);
		}

		if (!TextUtils.isEmpty(content)) {
			spContent = highlightKeyword(content, keyword, matchType);
		}

		// Empty content shows only the single-line name view. Every branch sets a text, even an
		// empty string, so a recycled row never keeps an earlier result's words.
		if (TextUtils.isEmpty(content)) {
			// 只显示名字的那行
			holder.nameOnly.setVisibility(View.VISIBLE);
			holder.nameAndContentLayout.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(name)) {
				holder.nameOnly.setText(spName);
			} else {
				holder.nameOnly.setText("");
			}

		} else {
			// 显示name + content的那行
			holder.nameOnly.setVisibility(View.GONE);
			holder.nameAndContentLayout.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(name)) {
				holder.name.setText("");
			} else {
				holder.name.setText(spName);
			}

			if (TextUtils.isEmpty(content)) {
				holder.content.setText("");
			} else {
				holder.content.setText(spContent);
			}
		}
		return convertView;
	}

	/**
	 * 
	 * @param content
	 * @param keyword
	 * @param type
	 * @description：将内容中的关键字高亮显示
	 * @return SpannableString
	 */
	public SpannableString highlightKeyword(String content, String keyword,
			int type) {
		// Upper-cases both strings in Locale.ENGLISH before comparing, so matching ignores case
		// while spans are placed on the original text. The search restarts one character after
		// each hit, so overlapping matches are all colored: content "aaa" with keyword "aa" gets
		// spans over 0-2 and 1-3. The loop ends once indexOf finds no further match.
		SpannableString matcherSpan = new SpannableString(content);
		String colorString = "#4762A2";
		if (!content.toUpperCase(Locale.ENGLISH).contains(keyword.toUpperCase(Locale.ENGLISH))) {
			return matcherSpan;
		}
		int keywordStartIndex = content.toUpperCase(Locale.ENGLISH).indexOf(keyword.toUpperCase(Locale.ENGLISH));
		int keywordEndIndex = keywordStartIndex + keyword.length();
		int index = keywordStartIndex;
		String stringContentToUpper = content.toUpperCase(Locale.ENGLISH);
		String keywordToUpper = keyword.toUpperCase(Locale.ENGLISH);
		while (stringContentToUpper.indexOf(keywordToUpper, index) != -1) {
			index = stringContentToUpper.indexOf(keywordToUpper, index);
			keywordEndIndex = index + keyword.length();
			// For TYPE_THREE, a hit starting before index 5 or ending within the last two
			// characters is skipped. With 20 characters and a 3-letter keyword, hits at 4 and at
			// 15 are skipped (15 + 3 = 18 >= 18), while a hit at 10 is colored over 10-13.
			if (type == TYPE_THREE// 需要把开头，结尾的关键字排除出来
					&& (index < 5 || keywordEndIndex >= (content.length() - 2))) {
				index = index + 1;
				if (index > content.length()) {
					return matcherSpan;
				}
				continue;
			} else {
				matcherSpan.setSpan(new ForegroundColorSpan(
						Color.parseColor(colorString)), index, keywordEndIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = index + 1;
				if (index > content.length()) {
					return matcherSpan;
				}
			}
		}
		return matcherSpan;
	}

	/**
	 * 
	 * @param content
	 * @param keyword
	 * @description：高亮尾部搜索词
	 * @return SpannableString
	 */
	public SpannableString highlightLastKeyword(String content, String keyword) {
		// Case-sensitive, unlike highlightKeyword, and colors only the last occurrence; with no
		// match the plain text is returned.
		int keywordStartIndex = content.lastIndexOf(keyword);
		int keywordEndIndex = keywordStartIndex + keyword.length();
		String colorString = "#4762A2";
		SpannableString matcherSpan = new SpannableString(content);
		if (keywordStartIndex < 0) {
			return matcherSpan;
		}
		matcherSpan.setSpan(
				new ForegroundColorSpan(Color.parseColor(colorString)),
				keywordStartIndex, keywordEndIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return matcherSpan;
	}

	class SearchViewHolder {
		ImageView icon;
		TextView name;
		TextView content;
		TextView nameOnly;
		RelativeLayout nameAndContentLayout;
	}
}
