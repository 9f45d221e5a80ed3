/*
 * Delivers notice events from one shared instance to registered observers that implement
 * NotifObserver. notifyNotifSent stores the caller's Context, logs the notice id and dispatches
 * type 20. That case notifies observers and then passes the notice to ChatMessageUtil.notifyNotice
 * through saveNotif, which needs the stored context. Types 21 and 23 only call observers.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.ArrayList;

public class NotifNotifier extends ObservableSubject {
    /**
     * Created eagerly when the class loads, unlike the holder-based notifiers.
     */
    static final NotifNotifier instance = new NotifNotifier();

    Context context;

    public static NotifNotifier getInstance() {
        return instance;
    }

    private NotifNotifier() {

    }

    /**
     * A null bean is dropped before the context is stored or anything is logged.
     */
    public synchronized void notifyNotifSent(Context context, NotifBean bean, boolean canSendBroad) {
        if (bean != null) {
            this.context = context;
            AppLog.logWarn("======notice====" + bean.getNid());
            dispatch(20, bean, canSendBroad);
        }
    }

    public synchronized void notifyNotifAdded(NotifBean bean) {
        dispatch(21, bean);
    }

    public synchronized void notifyNotifImage(
            NotifBean bean, String url, boolean isTarget) {
        dispatch(23, bean, url, isTarget);
    }

    @Override
    public void dispatch(Object... params) {
        int notifyType = (Integer) params[0];
        switch (notifyType) {
            case 20:
                NotifBean bean = (NotifBean) params[1];
                boolean canSendBroad = (boolean) params[2];
                if (bean != null) {
                    ArrayList<DataObserver> observers = this.observers;
                    // Both the callbacks and saveNotif run only when at least one observer is
                    // registered. With an empty or null list, the notice is not passed to
                    // notifyNotice.
                    if (observers != null && observers.size() > 0) {
                        for (DataObserver observer : this.observers) {
                            if (observer instanceof NotifObserver) {
                                NotifObserver ntoDataObserver = (NotifObserver) observer;
                                ntoDataObserver.onNotifSent(bean, canSendBroad);
                            }
                        }
                        saveNotif(bean);
                    }
                }
                break;

            case 21:
                bean = (NotifBean) params[1];
                if (bean != null) {
                    ArrayList<DataObserver> observers = this.observers;
                    if (observers != null) {
                        for (DataObserver observer : observers) {
                            if (observer instanceof NotifObserver) {
                                NotifObserver ntoDataObserver = (NotifObserver) observer;
                                ntoDataObserver.onNotifAdded(bean);
                            }
                        }
                    }

                }
                break;

            case 23:
                bean = (NotifBean) params[1];
                String imgUrl = (String) params[2];
                boolean isTarget = (boolean) params[3];
                // TextUtils.isEmpty is true for null or a zero-length string, so no image callback
                // fires without a URL. The bean itself is not checked and may reach observers as
                // null.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ArrayList<DataObserver> observers = this.observers;
                    if (observers != null) {
                        for (DataObserver observer : observers) {
                            if (observer instanceof NotifObserver) {
                                NotifObserver ntoDataObserver = (NotifObserver) observer;
                                ntoDataObserver.onNotifImageLoaded(bean, imgUrl, isTarget);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Skips the call when no context has been stored yet, that is, before the first
     * notifyNotifSent with a non-null bean.
     */
    private void saveNotif(NotifBean bean) {
        if (bean != null && context != null) {
            ChatMessageUtil.notifyNotice(context, bean);
        }
    }


}
