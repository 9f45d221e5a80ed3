/*
 * Forwards a tap on a chat row's avatar to the adapter, which opens the contact detail for the
 * position fixed at construction.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    AvatarClickListener(ChatMessageAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openContactDetail(position);
    }
}
