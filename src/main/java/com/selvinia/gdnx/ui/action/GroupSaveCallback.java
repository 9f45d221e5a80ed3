/*
 * Callback receiving the Mygroup item once a group is saved.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.sql.Mygroup;

public interface GroupSaveCallback {

    /**
     * 保存分组成功
     */
    void onGroupSaved(Mygroup item);
}
