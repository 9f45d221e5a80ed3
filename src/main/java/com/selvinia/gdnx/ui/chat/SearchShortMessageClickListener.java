/*
 * Opens the short-message search result the user tapped. Kind 0 starts ShortMessageDetail with the
 * bean's child id, and kind 1 opens SearchDetailActivity with the bean and the current keyword.
 * Other kinds or a null item do nothing.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail;

class SearchShortMessageClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchShortMessageClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        SearchBean searchBean = (SearchBean) parent.getAdapter().getItem(position);
        if (searchBean != null) {
            switch (searchBean.getKind()) {
                case 0:
                    intent = new Intent();
                    intent.setClass(this.activity, ShortMessageDetail.class);
                    // Unlike the announcement and homework listeners, no local lookup is done
                    // here; only the id is passed on.
                    intent.putExtra("key_smsid", searchBean.getChildId());
                    this.activity.startActivity(intent);
                    return;
                case 1:
                    intent = new Intent(this.activity, SearchDetailActivity.class);
                    // These keys must match what SearchDetailActivity.initData reads from the
                    // key_searchbundle bundle.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_searchbean", searchBean);
                    bundle.putString("key_searchcontent", this.activity.keyword);
                    intent.putExtra("key_searchbundle", bundle);
                    this.activity.startActivity(intent);
                    return;
                default:
                    return;
            }
        }
    }
}
