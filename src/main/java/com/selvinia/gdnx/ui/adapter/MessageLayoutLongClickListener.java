/*
 * Opens the adapter's message menu for the long-pressed row's holder and position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class MessageLayoutLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.ViewHolder holder;
    final int position;

    MessageLayoutLongClickListener(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showMessageMenu(holder, position);
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        return false;
    }
}
