/*
 * Confirm callback tied to a BasicSet activity. On confirm it calls LitePal.deleteAll for
 * MessageInfo and Chat, tells ChatSubject observers the records were reset, and closes the popup.
 * The text and dismiss callbacks do nothing.
 */
package com.selvinia.gdnx.ui.person;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import org.litepal.LitePal;

class ClearDataCallback implements DialogTextCallback {

    final BasicSet basicSetActivity;

    ClearDataCallback(BasicSet basicSetActivity) {
        this.basicSetActivity = basicSetActivity;
    }

    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDialogConfirm() {
        // Messages are deleted before chats, and observers are notified only after both deletions.
        LitePal.deleteAll(MessageInfo.class, "");
        LitePal.deleteAll(Chat.class, "");
        ChatSubject.getInstance().notifyRecordsReset();
        PopupHelper.getInstance().dismissPopup();
    }

    @Override
    public void onDismissDialog() {

    }

}
