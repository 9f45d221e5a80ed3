/*
 * Broadcasts two page events through a shared instance returned by getInstance. notifyClosed sends
 * code 102, which calls close() on each registered PageStateObserver. notifyPageShown sends code
 * 104, which calls onPageShown(). No data travels with either event, and observers of other kinds
 * in the inherited list are skipped.
 */
package com.selvinia.gdnx.ui.observer;

import java.util.ArrayList;

public class PageStateSubject extends ObservableSubject {
    protected PageStateSubject() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        static final PageStateSubject INSTANCE = new PageStateSubject();
    }

    public static PageStateSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void notifyClosed() {
        //关闭
        dispatch(102);
    }

    public synchronized void notifyPageShown() {
        //页面显示
        dispatch(104);
    }

    @Override
    public void dispatch(Object... objs) {
        // Only codes 102 and 104 are handled; any other code sends nothing.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType) {
            case 102: {
                tempObservers = observers;
                if (tempObservers != null) {
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof PageStateObserver) {
                            PageStateObserver recordDataObserver = (PageStateObserver) observer;
                            recordDataObserver.close();
                        }
                    }
                }
                break;
            }
            case 104: {
                tempObservers = observers;
                if (tempObservers != null) {
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof PageStateObserver) {
                            PageStateObserver recordDataObserver = (PageStateObserver) observer;
                            recordDataObserver.onPageShown();
                        }
                    }
                }
                break;
            }

        }
    }

}
