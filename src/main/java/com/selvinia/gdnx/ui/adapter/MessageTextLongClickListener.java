/*
 * On a long press of a message's text, opens the adapter's message menu for that holder and
 * position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class MessageTextLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.ViewHolder holder;
    final int position;

    MessageTextLongClickListener(ChatMessageAdapter chatMessageAdapter,
            ChatMessageAdapter.ViewHolder holder, int position) {
        this.adapter = chatMessageAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        adapter.showMessageMenu(holder, position);
        // Returning false leaves the long press unconsumed, so the view's own click handling can
        // still run.
        return false;
    }
}
