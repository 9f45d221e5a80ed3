/*
 * Callback receiving the Mygroup item confirmed in a group selection.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.sql.Mygroup;

public interface GroupCallback {

    /**
     * 确认选择分组
     */
    void onGroupSelected(Mygroup item);
}
