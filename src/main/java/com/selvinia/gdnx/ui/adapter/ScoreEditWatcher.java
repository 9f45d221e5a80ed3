/*
 * Copies a score typed into a contact row back into the adapter's editScoreList, at the index
 * stored in the score field's tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.text.Editable;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.string.StringUtil;

class ScoreEditWatcher extends EditScoreNumbAdapter.EditWatcher {
    final EditScoreNumbAdapter adapter;
    final Contactinfo contact;

    ScoreEditWatcher(EditScoreNumbAdapter adapter,
            EditScoreNumbAdapter.ContactViewHolder contactViewHolder, Contactinfo contact) {
        // EditWatcher is an inner class of EditScoreNumbAdapter, so its constructor needs the adapter as
        // outer instance.
        adapter.super(contactViewHolder);
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onEdited(Editable s, EditScoreNumbAdapter.ContactViewHolder holder) {
        // Nothing is stored when contact is null or the field is empty, so clearing the field
        // keeps the last score in the list.
        if (contact != null) {
            String strSocre = holder.scoreEdit.getText().toString();
            if (!StringUtil.isEmpty(strSocre)) {
                // set socre to the same contact bean
                int position = (Integer) holder.scoreEdit.getTag();
                Contactinfo info = adapter.editScoreList.get(position);
                // Both score fields get the same typed text.
                info.c_score = strSocre;
                info.score = strSocre;
                adapter.editScoreList.set(position, info);
            }

        }
    }
}
