/*
 * Callback contract for message actions; MessageSubject calls each method with the int flag the
 * notifier passed, unchanged.
 */
package com.selvinia.gdnx.ui.observer;

public interface MessageDataObserver extends DataObserver {
    /**
     * 收藏
     */
    void onMessageStarred(int flag);
    /**
     * 转发
     */
    void onMessageForwarded(int flag);
    /**
     * 标记
     */
    void onMessageMarked(int flag);
    /**
     * 删除
     */
    void onMessageRemoved(int flag);
}
