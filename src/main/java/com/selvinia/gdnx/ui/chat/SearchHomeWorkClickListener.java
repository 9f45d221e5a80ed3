/*
 * Opens the homework search result the user tapped. For a SearchBean of kind 0, it looks up the
 * stored HomeWorkBean in the local LitePal table by hid and passes it to HomeWorkDetail. Kind 1
 * opens SearchDetailActivity with the bean and the current keyword in a bundle. Other kinds, a
 * null item or no matching row do nothing.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;

import java.util.List;

import org.litepal.LitePal;

class SearchHomeWorkClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHomeWorkClickListener(SearchActivity searchActivity) {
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
                    intent.setClass(this.activity, HomeWorkDetail.class);
                    // childId is bound as the hid value, and only the first matching row is passed
                    // on.
                    List<HomeWorkBean> list = LitePal.where("hid = ?", searchBean.getChildId()).find(HomeWorkBean.class);
                    if (list != null && list.size() > 0) {
                        HomeWorkBean bean = list.get(0);
                        if (bean != null) {
                            intent.putExtra("key_homeworkbean", bean);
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
