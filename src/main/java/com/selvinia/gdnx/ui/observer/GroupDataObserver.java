/*
 * Callbacks that GroupSubject uses for group load, clear and status-change events.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.Mygroup;

public interface GroupDataObserver extends DataObserver {
    // 群加载成功
    void onGroupLoaded();
    // 群信息清空
    void onGroupCleared();
    // 群状态变化
    void onGroupStatusChanged(Mygroup mygroup, String teacher, int job);
}
