/*
 * Process-wide broadcaster of bank bill events. Each synchronized notify method packs an integer
 * code and any arguments into dispatch. dispatch walks the inherited observers collection and
 * calls the matching BankDataObserver method, skipping observers of other types. The codes 31, 32,
 * 33, 82, 83, 94 and 99 are fixed inside this class and each maps to one callback.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.BillBankBean;

public class BankSubject extends ObservableSubject {
    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, and
     * JVM class initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        static final BankSubject INSTANCE = new BankSubject();
    }
    public static BankSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    protected  BankSubject() {}

    synchronized public void notifyBankChanged() {
        dispatch(31);
    }
    synchronized public void notifyBankListReset() {
        dispatch(32);
    }
    /**
     * orderId and statusCode travel as params[1] and params[2]; statusCode is autoboxed here and
     * unboxed in dispatch.
     */
    synchronized public void notifyBankStatusChanged(String orderId, int statusCode) {
        dispatch(33, orderId, statusCode);
    }
    /**
     * 数据存储完成
     */
    synchronized public void notifyBankDataSaved() {
        dispatch(82);
    }

    /**
     * 有问题，需要刷新数据
     */
    synchronized public void notifyBankRefreshRequested() {
        dispatch(83);
    }

    /**
     * 添加新单子
     */
    synchronized public void notifyBankItemAdded(BillBankBean bank) {
        dispatch(99, bank);
    }

    /**
     * 数据已加载完成
     */
    synchronized public void notifyBankDataLoaded() {
        dispatch(94);
    }

    /**
     * Public and not synchronized, so a direct call skips the lock the notify wrappers hold. An
     * empty params array throws ArrayIndexOutOfBoundsException, a non-Integer code throws
     * ClassCastException, and an unknown code is ignored. Example: notifyBankStatusChanged("A1",
     * 2) arrives as {33, "A1", 2}, and each BankDataObserver gets onBankStatusChanged("A1", 2).
     */
    @Override
    public void dispatch(Object... params) {
        int notifyType = (int) params[0];
        if (notifyType == 31) {
            // A null observers collection drops the event instead of throwing.
            if (observers != null) {
                for (DataObserver obs : observers) {
                    // The instanceof filter lets one collection hold observers of several
                    // interfaces; only BankDataObserver ones receive bank callbacks.
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankChanged();
                    }
                }
            }
        } else if (notifyType == 32) {
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankListReset();
                    }
                }
            }
        } else if (notifyType == 33) {
            if (observers != null) {
                String orderId = (String) params[1];
                int code = (int) params[2];
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankStatusChanged(orderId, code);
                    }
                }
            }
        } else if (notifyType == 94) {
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankDataLoaded();
                    }
                }
            }
        } else if (notifyType == 82) {
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankDataSaved();
                    }
                }
            }
        } else if (notifyType == 83) {
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankRefreshRequested();
                    }
                }
            }
        } else if (notifyType == 99) {
            // Unlike the other branches, the bean is cast before the null check, so a wrong type
            // fails even with no observers; a null bank is forwarded as null.
            BillBankBean bean = (BillBankBean) params[1];
            if (observers != null) {
                for (DataObserver obs : observers) {
                    if (obs instanceof BankDataObserver) {
                        ((BankDataObserver) obs).onBankItemAdded(bean);
                    }
                }
            }
        }
    }
}
