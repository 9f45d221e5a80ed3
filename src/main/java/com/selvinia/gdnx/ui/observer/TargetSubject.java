/*
 * Singleton that broadcasts a changed target id to each TargetDataObserver under type 19. Delivery
 * happens inside notifyTargetChanged's lock on the calling thread. The call therefore returns only
 * after every matching observer has finished.
 */
package com.selvinia.gdnx.ui.observer;

/**
 * 这是一种同步订阅方式
 */
public class TargetSubject extends ObservableSubject {

    /**
     * Protected, so subclasses can exist alongside the holder's instance.
     */
    protected TargetSubject() {
    }

    /**
     * The first getInstance call triggers this holder's class initialization, which creates the
     * instance exactly once.
     */
    private static class TargetSubjectHolder {
        static final TargetSubject INSTANCE = new TargetSubject();
    }

    public static TargetSubject getInstance() {
        return TargetSubjectHolder.INSTANCE;
    }

    public synchronized void notifyTargetChanged(String fromId) {

        dispatch(19, fromId);
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 19:
                if (observers != null) {
                    // A null id is forwarded without a check.
                    String targetId = (String) params[1];
                    for (DataObserver dataObserver : this.observers) {
                        if (dataObserver instanceof TargetDataObserver) {
                            final TargetDataObserver recordDataObserver = (TargetDataObserver) dataObserver;
                            recordDataObserver.onTargetChanged(targetId);
                        }
                    }
                }
                break;
        }
    }
}
