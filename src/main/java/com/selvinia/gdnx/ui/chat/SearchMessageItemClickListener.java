/*
 * Passes a tapped message search result and its position to the activity's openSearchResult,
 * ignoring rows whose item is null. The item comes from the activity's adapter, so position must
 * index that adapter.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;

/**
 * 相关消息点击事件
 * 
 * 
 */
class SearchMessageItemClickListener implements AdapterView.OnItemClickListener {

    final SearchMessageActivity activity;

    SearchMessageItemClickListener(SearchMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 跳至相关结果中
        SearchBean bean = (SearchBean) activity.adapter.getItem(position);
        if (bean != null) {
            activity.openSearchResult(bean, position);
        }
    }

}
