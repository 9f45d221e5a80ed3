/*
 * Applies a select-all or clear action to one group row when it is clicked. Types 0 and 2 mark the
 * group fully chosen with the checked icon and the select-all text. Type 1 clears it with the
 * unchecked icon and empty text, and other types change nothing. The group object and the holder's
 * views are both updated. The adapter's listener, if set, then gets the position and group, and
 * the list redraws.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;

class SmsGroupSelectClickListener implements View.OnClickListener {
    final SmsChooseGroupAdapter owner;
    final int type;
    final SmsChooseGroupAdapter.ChooseGroupHolder holder;
    final Mygroup group;
    final int position;

    SmsGroupSelectClickListener(SmsChooseGroupAdapter owner, int type, SmsChooseGroupAdapter.ChooseGroupHolder holder, Mygroup group, int position) {
        this.owner = owner;
        this.type = type;
        this.holder = holder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
            case 2:
                holder.checkIcon.setImageResource(R.drawable.ck_t);
                holder.chooseContent.setText("已全选");
                group.setChooseStatus(1);
                group.setChooseContent("已全选");
                break;
            case 1:
                holder.checkIcon.setImageResource(R.drawable.ck_f);
                holder.chooseContent.setText("");
                group.setChooseStatus(0);
                group.setChooseContent("");
                break;
        }
        if (owner.listener != null) {
            owner.listener.onChoose(position, group);
        }
        owner.notifyDataSetChanged();
    }
}
