/*
 * Singleton broadcaster for order count changes: notifyOrderCountChanged packs code 91, the flag
 * and item_id, and dispatch hands both values to every OrderDataObserver.
 */
package com.selvinia.gdnx.ui.observer;

public class OrderSubject extends ObservableSubject {
    private static class SingletonHolder {
        static final OrderSubject INSTANCE = new OrderSubject();
    }

    public static OrderSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    protected  OrderSubject() {}

    synchronized public void notifyOrderCountChanged(int flag, String item_id) {
        dispatch(91, flag, item_id);
    }

    /**
     * Any code other than 91 is ignored. params[1] must be a boxed int and params[2] a String or
     * null, or the cast throws.
     */
    @Override
    public void dispatch(Object... params) {
        int notifyType = (int) params[0];
        if (notifyType == 91) {
            if (observers != null) {
                int flag = (int) params[1];
                String item_id = (String) params[2];
                for (DataObserver obs : observers) {
                    if (obs instanceof OrderDataObserver) {
                        ((OrderDataObserver) obs).onOrderCountChanged(flag, item_id);
                    }
                }
            }
        }
    }
}
