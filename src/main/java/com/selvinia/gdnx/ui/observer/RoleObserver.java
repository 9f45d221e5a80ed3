package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.RoleInfo;

/**
 * Receives role info changes sent by RoleSubject2.
 */
public interface RoleObserver extends DataObserver {
    void onRoleInfoChanged(RoleInfo roleInfo);

}
