/*
 * Tells registered observers that implement NetworkObserver whether the network is connected, from
 * one shared instance. notifyNetworkState boxes the flag with type 37, and dispatch unboxes it for
 * each observer's onNetworkChanged call.
 */
package com.selvinia.gdnx.ui.observer;

import java.util.ArrayList;

public class NetworkNotifier extends ObservableSubject {

    public static NetworkNotifier getInstance() {
        return SingletonHolder.instance;
    }

    protected NetworkNotifier() {
    }


    public synchronized void notifyNetworkState(boolean isConnect) {
        dispatch(37, isConnect);
    }

    @Override
    public void dispatch(Object... params) {
        // Types other than 37 are ignored, as is a null observer list.
        int notifyType = (Integer) params[0];
        switch (notifyType) {
            case 37:
                ArrayList<DataObserver> observers = this.observers;
                if (observers != null) {
                    Boolean isConnect = (Boolean) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof NetworkObserver) {
                            NetworkObserver network_observer = (NetworkObserver) observer;
                            network_observer.onNetworkChanged(isConnect);
                        }
                    }
                }
                break;
        }
    }

    private static class SingletonHolder {
        static final NetworkNotifier instance = new NetworkNotifier();
    }
}
