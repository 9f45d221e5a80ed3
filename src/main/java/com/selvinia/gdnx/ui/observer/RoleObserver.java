package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.RoleInfo;

/**
 * Receives role info changes sent by RoleInfoSubject.
 */
public interface RoleObserver extends DataObserver {
    void onRoleInfoChanged(RoleInfo roleInfo);

}
