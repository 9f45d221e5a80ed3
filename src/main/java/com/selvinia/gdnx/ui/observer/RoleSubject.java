/*
 * Singleton broadcaster for role changes: notifyRoleChanged sends code 105 with the RoleInfo, and
 * dispatch passes it to every RoleDataObserver.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.RoleInfo;

public class RoleSubject extends ObservableSubject {
    private static class SingletonHolder {
        static final RoleSubject INSTANCE = new RoleSubject();
    }
    public static RoleSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    protected RoleSubject() {}

    synchronized public void notifyRoleChanged(RoleInfo role) {
        dispatch(105, role);
    }

    /**
     * Other codes are ignored. The role is cast only when observers exist, and a null role is
     * forwarded as null.
     */
    @Override
    public void dispatch(Object... params) {
        int notifyType = (int) params[0];
        if (notifyType == 105) {
            if (observers != null) {
                RoleInfo role = (RoleInfo) params[1];
                for (DataObserver obs : observers) {
                    if (obs instanceof RoleDataObserver) {
                        ((RoleDataObserver) obs).onRoleChanged(role);
                    }
                }
            }
        }

    }
}
