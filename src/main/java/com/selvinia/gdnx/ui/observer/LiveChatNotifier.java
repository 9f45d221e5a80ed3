/*
 * Relays each received live chat record from one shared instance to registered observers that
 * implement LiveChatDataObserver. pushLiveChat sends the record with notify type 108, and dispatch
 * hands it to each such observer in list order. Other observers in the same list are skipped.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.LiveChatRec;

import java.util.ArrayList;

public class LiveChatNotifier extends ObservableSubject {

    /**
     * Protected rather than private, so subclasses and classes in this package can create
     * instances besides the shared one.
     */
    protected LiveChatNotifier() {
    }

    public static LiveChatNotifier getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Notifies observers of a received live chat record.
     *
     * @param bean LiveChatRec
     */
    public synchronized void pushLiveChat(LiveChatRec bean) {
        dispatch(108, bean);
    }

    @Override
    public void dispatch(Object... params) {
        // Any type other than 108 is ignored, and a null observer list means nothing is sent.
        int notifyType = (Integer) params[0];
        switch (notifyType) {
            case 108:
                ArrayList<DataObserver> observers = this.observers;
                if (observers != null) {
                    LiveChatRec bean = (LiveChatRec) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof LiveChatDataObserver) {
                            LiveChatDataObserver recordDataObserver = (LiveChatDataObserver) observer;
                            recordDataObserver.onLiveChatReceived(bean);
                        }
                    }
                }
                break;
        }
    }

    private static class SingletonHolder {
        static final LiveChatNotifier instance = new LiveChatNotifier();
    }
}
