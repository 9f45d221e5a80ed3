/*
 * Forwards a row tap to the group adapter, passing the position fixed when the listener was made,
 * so the adapter handles that row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class GroupCheckClickListener implements View.OnClickListener {
        final int position;
        final GroupSelectAdapter adapter;

        GroupCheckClickListener(GroupSelectAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.onItemChecked(this.position);
        }
    }
