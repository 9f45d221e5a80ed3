/*
 * Opens the announcement search result the user tapped. For a SearchBean of kind 0, it looks up
 * the stored BannounceBean in the local LitePal table by the bean's child id and passes it to the
 * detail screen. Kind 1 opens SearchDetailActivity with the bean and the current keyword in a
 * bundle. Other kinds, a null item or a missing row do nothing.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;

import java.util.List;

import org.litepal.LitePal;

class SearchBannounceClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchBannounceClickListener(SearchActivity searchActivity) {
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
                    intent.setClass(this.activity, BannounceDetailActivityNew.class);
                    // childId is bound to the placeholder, and only the first matching row is
                    // used.
                    List<BannounceBean> list = LitePal.where("bannounce_id = ?", searchBean.getChildId()).find(BannounceBean.class);
                    if (list != null && list.size() > 0) {
                        BannounceBean bean = list.get(0);
                        if (bean != null) {
                            intent.putExtra("bannounce", bean);
                            this.activity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
                case 1:
                    intent = new Intent(this.activity, SearchDetailActivity.class);
                    // These keys must match what SearchDetailActivity.initData reads:
                    // key_searchbundle holding key_searchbean and key_searchcontent.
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
