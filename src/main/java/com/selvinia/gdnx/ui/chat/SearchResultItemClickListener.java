/*
 * Passes the tapped search result, taken from the list's own adapter, straight to the activity's
 * openSearchResult.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;

/**
 * 搜索结果、消息列表点击事件
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳至相关结果中
		SearchBean bean = (SearchBean) parent.getAdapter().getItem(position);
		activity.openSearchResult(bean);
	}
}
