/*
 * Opens the detail screen for a tapped goods row, passing the row's bean as "uniform_goods" and
 * the list activity's activityBean as "uniform_task".
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.UniformGoodsBean;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolUniformGoodsListActivity activity;

	GoodsItemClickListener(SchoolUniformGoodsListActivity goodsListActivity) {
		activity = goodsListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while goodsList is null or empty; position indexes goodsList directly.
		if(activity.goodsList != null &&  activity.goodsList.size() > 0){
			UniformGoodsBean bean = activity.goodsList.get(position);
			activity.startActivity(new Intent(activity,
					SchoolUniformGoodsDetailActivity.class)
					.putExtra("uniform_goods", bean)
					.putExtra("uniform_task", activity.activityBean)
					);
		}
	}
}
