/*
 * Callback contract RoleSubject uses to pass a changed RoleInfo.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.RoleInfo;

public interface RoleDataObserver extends DataObserver {
    void onRoleChanged(RoleInfo role);
}
