/*
 * Item-click listener bound to the my-recommend fragment; onItemClick takes no action, so tapping
 * a row changes nothing at all.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyRecommendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MyRecommendItemClickListener(CompaignMyRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    final CompaignMyRecommendFragment fragment;
}
