/*
 * Item-click handler for a menu whose first entry copies the stored text to the clipboard.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

class CopyItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final String text;
    final PopupHelper helper;

    CopyItemClickListener(PopupHelper helper, String str, Context context) {
        this.helper = helper;
        this.text = str;
        this.context = context;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Only position 0 copies, and only when the text is non-empty; any other row, or empty or
        // null text, just closes the popup.
        if (position == 0 && !TextUtils.isEmpty(this.text)) {
            ChatMessageUtil.copyToClipboard(this.text, this.context);
        }
        this.helper.dismissPopup();
    }
}
