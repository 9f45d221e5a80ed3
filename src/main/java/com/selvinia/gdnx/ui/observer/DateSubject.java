/*
 * Singleton broadcaster that passes a date string to each registered DateDataObserver, through
 * notifyDateChanged and type 101 in dispatch. Observers run synchronously on the caller's thread,
 * in the collection's iteration order.
 */
package com.selvinia.gdnx.ui.observer;

public class DateSubject extends ObservableSubject {

    /**
     * Protected rather than private, so subclasses may be created besides the holder's single
     * instance.
     */
    protected DateSubject() {
    }

    private static class DateSubjectHolder {
        static final DateSubject INSTANCE = new DateSubject();
    }

    public static DateSubject getInstance() {
        return DateSubjectHolder.INSTANCE;
    }

    public synchronized void notifyDateChanged(String toDate) {
        dispatch(101, toDate);

    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 101:
                if (observers != null) {
                    // Despite the local's name, the value is the date string; a null is passed
                    // through unchanged.
                    String targetId = (String) params[1];
                    for (DataObserver dataObserver : this.observers) {
                        if (dataObserver instanceof DateDataObserver) {
                            final DateDataObserver recordDataObserver = (DateDataObserver) dataObserver;
                            recordDataObserver.onDateChanged(targetId);
                        }
                    }
                }
                break;
        }
    }
}
