/*
 * Sends role info changes to each registered RoleObserver through a shared instance returned by
 * getInstance. notifyRoleInfo passes the RoleInfo under code 106, and dispatch hands it to
 * onRoleInfoChanged on every observer of that type. The calls happen in list order on the caller's
 * thread.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.RoleInfo;

import java.util.ArrayList;

public class RoleInfoSubject extends ObservableSubject {
    protected RoleInfoSubject() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        static final RoleInfoSubject INSTANCE = new RoleInfoSubject();
    }

    public static RoleInfoSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /////////////////////////////////////////////////////////////////
    //角色信息切换
    /////////////////////////////////////////////////////////////////

    public synchronized void notifyRoleInfo(RoleInfo roleInfo) {
        dispatch(106, roleInfo);
    }

    @Override
    public void dispatch(Object... objs) {
        // Only code 106 is handled; any other code is ignored.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType) {
            case 106: {
                tempObservers = observers;
                if (tempObservers != null) {
                    RoleInfo roleInfo = (RoleInfo) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof RoleObserver) {
                            RoleObserver dataObserver = (RoleObserver) observer;
                            dataObserver.onRoleInfoChanged(roleInfo);
                        }
                    }
                }
                break;
            }

        }
    }

}
