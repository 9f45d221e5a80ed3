/*
 * Moves a cart entry out of this list on click. The entry at the stored position is passed to the
 * ShopCartNotifier singleton through addShopCartItem, then removed from the adapter with
 * removeShopCart. A null entry is ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.ui.observer.ShopCartNotifier;

class ShopCartClickListener implements View.OnClickListener {

    final SchoolUniformShopCartListAdapter adapter;
	final int position;
	ShopCartClickListener(SchoolUniformShopCartListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

	    UniformShopCartBean shop = adapter.shopCarts.get(position);
	    if (shop != null) {
	        ShopCartNotifier.getInstance().addShopCartItem(shop);
	        adapter.removeShopCart(shop);
	    }
	}
}
