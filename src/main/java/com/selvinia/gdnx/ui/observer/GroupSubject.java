/*
 * Singleton that broadcasts group lifecycle events to GroupDataObserver listeners. The notify
 * methods pass a type code, with extra arguments only for status changes. dispatch maps each
 * handled code to one callback and delivers it synchronously to every matching observer.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.Mygroup;

public class GroupSubject extends ObservableSubject {
    private GroupSubject() {
    }

    private static class GroupSubjectHolder {
        static final GroupSubject INSTANCE = new GroupSubject();
    }

    public static GroupSubject getInstance() {
        return GroupSubjectHolder.INSTANCE;
    }

    /**
     * Type 14 carries no data, so dispatch receives a one-element array.
     */
    public synchronized void notifyGroupLoaded() {
        dispatch(14);
    }

    public synchronized void notifyGroupCleared() {
        dispatch(17);
    }

    /**
     * role is autoboxed to an Integer and arrives in dispatch as params[3]. It then reaches
     * observers as the job argument.
     */
    public synchronized void notifyGroupStatus(Mygroup mygroup, String teacher, int role) {
        dispatch(18, mygroup, teacher, role);
    }

    public synchronized void notifyGroupReset() {
        dispatch(28);
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，其后为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 14:
                if (observers != null) {
                    for (DataObserver dataObserver : observers) {
                        if (dataObserver instanceof GroupDataObserver) {
                            GroupDataObserver groupDataObserver = (GroupDataObserver) dataObserver;
                            groupDataObserver.onGroupLoaded();
                        }
                    }
                }
                break;
            case 17:
                if (observers != null) {
                    for (DataObserver dataObserver : observers) {
                        if (dataObserver instanceof GroupDataObserver) {
                            GroupDataObserver groupDataObserver = (GroupDataObserver) dataObserver;
                            groupDataObserver.onGroupCleared();
                        }
                    }
                }
                break;
            // Case 18 reads params[1] through params[3], so it must be dispatched with at least
            // four elements, or the index lookups throw.
            case 18:
                if (observers != null) {
                    // Null slots fall back to defaults: notifyGroupStatus(g, null, 2) reaches
                    // observers as (g, "", 2), and a null group stays null.
                    Mygroup mygroup = null;
                    String teacher = "";
                    int job = 0;
                    if (params[1] != null) {
                        mygroup = (Mygroup) params[1];
                    }
                    if (params[2] != null) {
                        teacher = (String) params[2];
                    }
                    // The cast unboxes an Integer; a non-null value of another type throws
                    // ClassCastException.
                    if (params[3] != null) {
                        job = (int) params[3];
                    }
                    for (DataObserver dataObserver : observers) {
                        if (dataObserver instanceof GroupDataObserver) {
                            GroupDataObserver groupDataObserver = (GroupDataObserver) dataObserver;
                            groupDataObserver.onGroupStatusChanged(mygroup, teacher, job);
                        }
                    }
                }
                break;
        }
    }
}
