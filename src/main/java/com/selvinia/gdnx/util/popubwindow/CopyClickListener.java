package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

/**
 * The single "copy" entry: puts the text on the clipboard (an empty text is skipped) and closes
 * the popup.
 */
class CopyClickListener implements View.OnClickListener {
    final PopupHelper helper;
    final String text;
    final Context context;

    CopyClickListener(PopupHelper helper, String text, Context context) {
        this.helper = helper;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(text)) {
            ChatMessageUtil.copyToClipboard(text, context);
        }
        helper.dismissPopup();
    }
}
