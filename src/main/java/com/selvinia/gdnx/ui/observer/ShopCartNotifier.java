/*
 * Singleton subject for the uniform shop: it changes cart, goods and order data through
 * DatabaseUtil and then notifies each registered ShopCartObserver. Every mutating method first
 * checks that the bean and its product or order id are present, and skips both the database call
 * and the event when they are not. Event codes 95 to 98 and 100 select which observer callback
 * runs, and observers receive the same bean that was passed in. The public methods are
 * synchronized on the instance, so each change and its notification finish before another starts.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

public class ShopCartNotifier extends ObservableSubject {
    /**
     * Protected rather than private, so a subclass can call it and more than the shared instance
     * can exist.
     */
    protected ShopCartNotifier() {
    }

    /**
     * The instance is created when getInstance is first called, through the holder class.
     */
    public static ShopCartNotifier getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * There is no payload: dispatch receives only the code, and the case for 95 never reads
     * params[1].
     */
    public synchronized <T> void notifyCartCleared() {
        dispatch(EVENT_95);
    }

    public synchronized <T> void addShopCartItem(UniformShopCartBean bean) {
        if ((bean != null) && !StringUtil.isEmpty(bean.getProduct_id())) {
            DatabaseUtil.deleteShopCart(bean);

            dispatch(EVENT_96, bean);
        }
    }

    public synchronized <T> void removeShopCartItem(UniformShopCartBean bean) {
        if ((bean != null) && !StringUtil.isEmpty(bean.getProduct_id())) {
            DatabaseUtil.updateShopCart(bean);
            dispatch(EVENT_97, bean);
        }
    }

    /**
     * Goods are removed by the bean's oid together with its product id before observers are told.
     */
    public synchronized <T> void deleteGoods(UniformGoodsBean bean) {
        if ((bean != null) && !StringUtil.isEmpty(bean.getProduct_id())) {
            DatabaseUtil.deleteUniformGoods(bean.getOid(), bean.getProduct_id());
            dispatch(EVENT_98, bean);
        }
    }

    /**
     * Orders are keyed by order id alone, unlike the product-id checks in the other methods.
     */
    public synchronized <T> void deleteOrder(UniformOrderBean bean) {
        if ((bean != null) && !StringUtil.isEmpty(bean.getOrder_id())) {
            DatabaseUtil.deleteUniformOrder(bean.getOrder_id());
            dispatch(EVENT_100, bean);
        }
    }

    /**
     * The cast of params[1] follows the code: 96 and 97 expect a UniformShopCartBean, 98 a
     * UniformGoodsBean and 100 a UniformOrderBean. A wrong pairing throws ClassCastException, and
     * any other code, including 99, does nothing.
     */
    @Override
    public void dispatch(Object... params) {
        switch ((Integer) params[0]) {
            case EVENT_95:
                if (observers != null) {
                    for (DataObserver observer : observers) {
                        if (observer instanceof ShopCartObserver) {
                            ShopCartObserver dataObserver = (ShopCartObserver) observer;
                            dataObserver.onShopCartCleared();
                        }
                    }
                }
                break;

            case EVENT_96:
                if (observers != null) {
                    UniformShopCartBean bean = (UniformShopCartBean) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof ShopCartObserver) {
                            ShopCartObserver dataObserver = (ShopCartObserver) observer;
                            dataObserver.onShopCartItemAdded(bean);
                        }
                    }
                }
                break;

            case EVENT_97:
                if (observers != null) {
                    UniformShopCartBean bean = (UniformShopCartBean) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof ShopCartObserver) {
                            ShopCartObserver dataObserver = (ShopCartObserver) observer;
                            dataObserver.onShopCartItemRemoved(bean);
                        }
                    }
                }
                break;

            case EVENT_98:
                if (observers != null) {
                    UniformGoodsBean bean = (UniformGoodsBean) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof ShopCartObserver) {
                            ShopCartObserver dataObserver = (ShopCartObserver) observer;
                            dataObserver.onGoodsDeleted(bean);
                        }
                    }
                }
                break;

            case EVENT_100:
                if (observers != null) {
                    UniformOrderBean bean = (UniformOrderBean) params[1];

                    for (DataObserver observer : observers) {
                        if (observer instanceof ShopCartObserver) {
                            ShopCartObserver dataObserver = (ShopCartObserver) observer;
                            dataObserver.onOrderDeleted(bean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Loaded only on the first getInstance call; JVM class initialization runs this once even if
     * threads race.
     */
    private static class SingletonHolder {
        static final ShopCartNotifier instance = new ShopCartNotifier();
    }
}
