/*
 * Each time the comment field of a row is edited, copies its text into the owner's editScoreList
 * entry at the row position held in the field's tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.text.Editable;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.string.StringUtil;

class CommentWatcher extends EditScoreNumbAdapter.EditWatcher {
    final EditScoreNumbAdapter owner;

    CommentWatcher(EditScoreNumbAdapter owner, EditScoreNumbAdapter.ContactViewHolder holder) {
        owner.super(holder);
        this.owner = owner;
    }

    @Override
    public void onEdited(Editable editable, EditScoreNumbAdapter.ContactViewHolder holder) {
        String strComment = holder.commentEdit.getText().toString();
        // Empty text is skipped, so clearing the field keeps the earlier comment in the list
        // instead of blanking it.
        if (!StringUtil.isEmpty(strComment)) {
            // The tag holds the row index, and the unboxing cast needs it to be an Integer.
            int position = (int)holder.commentEdit.getTag();
            Contactinfo info = owner.editScoreList.get(position);
            info.comment = strComment;
            owner.editScoreList.set(position, info);
        }
    }
}
