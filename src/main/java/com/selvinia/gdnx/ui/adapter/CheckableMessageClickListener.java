/*
 * Toggles a chat message's selection when its row is clicked, keeping the adapter's checked-state
 * map, its selected-message list and the activity's right-hand button in step. Each instance is
 * bound to one position and holder, and it reads and writes the adapter's shared state directly.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.BaseActivity;

class CheckableMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    final ChatMessageAdapter.ViewHolder holder;

    CheckableMessageClickListener(ChatMessageAdapter adapter, int position, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            MessageInfo mm = adapter.getItem(position);
            // The new state is the inverse of the stored one, so a message stored as checked
            // becomes unchecked and the reverse.
            boolean  isChecked = false;
            if (!adapter.checkedStates.get(mm.getId())) {
                isChecked = true;
            }
            adapter.checkedStates.put(mm.getId(), isChecked);

            adapter.updateCheckBox(holder, mm.getId());

            if (isChecked) {
                if (!adapter.selectedMessages.contains(mm)) {
                    adapter.selectedMessages.add(mm);
                }
            } else {
                adapter.selectedMessages.remove(mm);
            }

            // An empty selection turns the button into cancel, and any selection turns it into
            // delete.
            if (adapter.selectedMessages.size() == 0) {
                ((BaseActivity) adapter.context).changeRightMarkButton(adapter.context.getString(R.string.str_cancel));
            } else {
                ((BaseActivity) adapter.context).changeRightMarkButton(adapter.context.getString(R.string.str_delete));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
