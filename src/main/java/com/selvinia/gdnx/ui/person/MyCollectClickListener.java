/*
 * Holds a MyCollectListActivity reference for a click listener whose onClick does nothing for any
 * view.
 */
package com.selvinia.gdnx.ui.person;

import android.view.View;

/**
 * @Description: 收藏列表的点击监听
 */

class MyCollectClickListener implements View.OnClickListener {
	final MyCollectListActivity activity;

	MyCollectClickListener(MyCollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
