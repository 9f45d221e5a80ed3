/*
 * Process-wide broadcaster that forwards a CompainWork to every registered CompainWorkObserver. A
 * caller obtains the singleton and calls notifyCompainWork. dispatch then walks the inherited
 * observers collection and skips entries of other observer types.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.CompainWork;

public class CompainWorkSubject extends ObservableSubject {
    private CompainWorkSubject() {
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the singleton is
     * created lazily without explicit locking.
     */
    private static class CompainWorkSubjectHolder {
        static final CompainWorkSubject INSTANCE = new CompainWorkSubject();
    }

    public static CompainWorkSubject getInstance() {
        return CompainWorkSubjectHolder.INSTANCE;
    }

    /**
     * Holds the subject's lock while observers run, so two notifyCompainWork calls cannot
     * interleave their deliveries.
     */
    public synchronized void notifyCompainWork(CompainWork compainWork) {
        dispatch(81, compainWork);
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 81:
                if (observers != null) {
                    CompainWork compainWork = (CompainWork) params[1];
                    for (DataObserver dataObserver : observers) {
                        if (dataObserver instanceof CompainWorkObserver) {
                            CompainWorkObserver compainWorkObserver = (CompainWorkObserver) dataObserver;
                            compainWorkObserver.onCompainWork(compainWork);
                        }
                    }
                }
                break;
        }
    }
}
