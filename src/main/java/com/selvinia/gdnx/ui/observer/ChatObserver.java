/*
 * Declares the callbacks ChatSubject.dispatch invokes for chat changes, record resets, stick
 * changes and group changes.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Mygroup;

public interface ChatObserver extends DataObserver {
    void onChatChanged(Chat chatBean);
    void onRecordsReset();
    void onChatStickChanged(int oldStick,int newStick);
    void onGroupChanged(Mygroup mygroupBean);
}
