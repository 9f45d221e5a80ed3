/*
 * Callbacks for ShopCartNotifier's cart, goods and order events; each method matches one event
 * code and receives the notifier's bean where there is one.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;

public interface ShopCartObserver extends DataObserver {
    void onShopCartItemAdded(UniformShopCartBean cartBean);

    void onShopCartItemRemoved(UniformShopCartBean cartBean);

    void onShopCartCleared();

    void onGoodsDeleted(UniformGoodsBean bean);

    void onOrderDeleted(UniformOrderBean deleteBean);
}
