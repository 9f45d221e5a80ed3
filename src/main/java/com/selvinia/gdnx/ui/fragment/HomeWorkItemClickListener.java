/*
 * Opens HomeWorkDetail for a tapped homework row, reading the bean straight from the fragment's
 * homeWorkList and passing it under EXTRA_HOMEWORK_BEAN.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;

class HomeWorkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeWorkFragment fragment;

    HomeWorkItemClickListener(HomeWorkFragment homeWorkFragment) {
        this.fragment = homeWorkFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The ListView position is used directly as the list index, which matches because the list
        // has a footer but no header.
        HomeWorkBean homeWorkBean = this.fragment.homeWorkList.get(i);
        HomeWorkFragment homeWorkFragment = this.fragment;
        homeWorkFragment.activity.startActivity(new Intent(homeWorkFragment.activity, HomeWorkDetail.class).putExtra(HomeWorkFragment.EXTRA_HOMEWORK_BEAN, homeWorkBean));
    }
}
