/*
 * Writes a new item count from a cart row's add/subtract control back into the adapter's cart
 * list, then passes the updated bean to ShopCartNotifier's removeShopCartItem.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;
import com.selvinia.gdnx.ui.widget.AddSubLayout;

class ShopCartCountListener implements AddSubLayout.OnAddSubListener {

	final SchoolUniformShopCartListAdapter adapter;
	final SchoolUniformShopCartListAdapter.ViewHolder holder;
	ShopCartCountListener(SchoolUniformShopCartListAdapter owner, SchoolUniformShopCartListAdapter.ViewHolder viewHolder) {
		super();
		adapter = owner;
		holder = viewHolder;
	}
	@Override
	public void onCountChanged(int count) {
		// The row index comes from numberLayout's tag, so that tag must be an Integer when the
		// count changes; a null tag fails on unboxing.
		int position = (Integer) holder.numberLayout.getTag();
		UniformShopCartBean data = adapter.shopCarts.get(position);
		if (data != null) {
			data.setNum(count);
			adapter.shopCarts.set(position, data);
			ShopCartNotifier.getInstance().removeShopCartItem(data);
		}
	}

}
