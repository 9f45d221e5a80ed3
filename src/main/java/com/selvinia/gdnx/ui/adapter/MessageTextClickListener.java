/*
 * Bound to a fixed row position, it fetches that row's MessageInfo from the owning
 * ChatMessageAdapter on click and forwards the view and message to onItemClick; a null item is
 * ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.MessageInfo;

class MessageTextClickListener  implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final int position;

    MessageTextClickListener(ChatMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MessageInfo message = owner.getItem(position);
        if (message != null) {
            owner.onItemClick(v, message);
        }
    }
}
