/*
 * Click handler for one row of FirstPageAdapter that turns the row's numeric type into a Category
 * and hands it, with the position, to the adapter's listener.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.Category;
import com.selvinia.gdnx.bean.FirstBean;

class FirstItemClickListener implements View.OnClickListener {
	final FirstPageAdapter owner;
	final int	position;
	FirstItemClickListener(FirstPageAdapter firstPageAdapter, int position) {
		this.owner = firstPageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FirstBean firstBean = owner.items.get(this.position);
		// The type is used as a Category ordinal, so values below 0 or past the last constant are
		// ignored.
		if (owner.listener != null && firstBean != null && firstBean.getType() >= 0 && firstBean.getType() < Category.values().length) {
			owner.listener.onCategorySelected(this.position, Category.values()[firstBean.getType()]);
		}
	}
}
