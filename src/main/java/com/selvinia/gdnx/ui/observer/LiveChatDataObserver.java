package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.LiveChatRec;

/**
 * 直播间聊天接收处理
 */
public interface LiveChatDataObserver extends DataObserver {
    // 收到聊天信息
    void onLiveChatReceived(LiveChatRec liveChatRec);
}
