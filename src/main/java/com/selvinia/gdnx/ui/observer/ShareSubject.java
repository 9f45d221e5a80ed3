/*
 * Relays two sharing events to ShareObserver instances, through a shared instance returned by
 * getInstance. notifyShareType sends an int under code 77, which dispatch unboxes and passes to
 * onShareTypeChanged. notifySharePhoto sends a photo id string under code 78, which is passed to
 * onSharePhoto. Nothing is stored, and observers of other kinds in the list are skipped.
 */
package com.selvinia.gdnx.ui.observer;

import java.util.ArrayList;

public class ShareSubject extends ObservableSubject {
    protected ShareSubject() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        static final ShareSubject INSTANCE = new ShareSubject();
    }

    public static ShareSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /////////////////////////////////////////////////////////////////
    //分享
    /////////////////////////////////////////////////////////////////
    public synchronized void notifyShareType(int personalorg) {
        //分享类型变化
        dispatch(77, personalorg);
    }

    public synchronized void notifySharePhoto(String photoId) {
        dispatch(78, photoId);
    }

    @Override
    public void dispatch(Object... objs) {
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType) {
            case 77: {
                tempObservers = observers;
                if (tempObservers != null) {
                    // The varargs call boxed the int into an Integer, and this cast unboxes it; a
                    // null second argument would throw here.
                    int personOrg = (int) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof ShareObserver) {
                            ShareObserver shareDataObserver = (ShareObserver) observer;
                            shareDataObserver.onShareTypeChanged(personOrg);
                        }
                    }
                }
                break;
            }
            case 78: {
                tempObservers = observers;
                if (tempObservers != null) {
                    // The string sent by notifySharePhoto is the photo id, even though this local
                    // is named photoPath.
                    String photoPath = (String) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof ShareObserver) {
                            ShareObserver shareDataObserver = (ShareObserver) observer;
                            shareDataObserver.onSharePhoto(photoPath);
                        }
                    }
                }
                break;
            }

        }
    }

}
