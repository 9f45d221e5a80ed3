/*
 * Click handler for a work detail screen: users who are not type-2 like the work via praise, and
 * type-2 users recommend it, the same user split the campaign tabs use.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.util.AppUtil;

class WorkToggleClickListener implements  View.OnClickListener {

    final CompainWorkDetailActivity activity;


    WorkToggleClickListener(CompainWorkDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        if(!AppUtil.isType2User(activity.getApplicationContext())) {
            activity.praise(); //点赞
        } else {
            activity.recommend();
        }
    }
}
