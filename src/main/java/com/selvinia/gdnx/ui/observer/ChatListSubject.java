package com.selvinia.gdnx.ui.observer;

/**
 * The name some screens use for the group chat subject: every call goes to GroupSubject2's one
 * instance, which sends its events to ChatListObservers.
 */
public class ChatListSubject {

    public static GroupSubject2 getInstance() {
        return GroupSubject2.getInstance();
    }
}
