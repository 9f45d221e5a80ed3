/*
 * Forwards a click on an upload row's progress bar to the adapter's IndexCallback as onInsert with
 * the row's position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.ui.action.IndexCallback;

class ProgressClickListener implements View.OnClickListener {
    final PanUploadAdapter adapter;
    final int position;

    ProgressClickListener(PanUploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so a null callback makes the click a no-op.
        IndexCallback listener = adapter.listener;
        if (listener != null) {
            listener.onInsert(position);
        }
    }
}
