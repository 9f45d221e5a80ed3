/*
 * Text watcher for a row's comment field in EditScoreLevelAdapter that copies non-empty comment
 * text into the Contactinfo at the row index stored in the field's tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.text.Editable;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.string.StringUtil;

class CommentTextWatcher extends EditScoreLevelAdapter.ScoreTextWatcher {
    final EditScoreLevelAdapter outer;

    CommentTextWatcher(EditScoreLevelAdapter adapter, EditScoreLevelAdapter.ViewHolder viewHolder) {
        // ScoreTextWatcher is an inner class, so its constructor needs the enclosing adapter
        // instance given by this qualified super call.
        adapter.super(viewHolder);
        this.outer = adapter;
    }

    @Override
    public void onScoreEdited(Editable s, EditScoreLevelAdapter.ViewHolder vh) {
        String strComment = vh.commentEdit.getText().toString();
        // Empty text leaves the stored comment unchanged.
        if (!StringUtil.isEmpty(strComment)) {
            int p = (Integer) vh.commentEdit.getTag();
            Contactinfo info = outer.editScoreList.get(p);
            info.comment = strComment;
            outer.editScoreList.set(p, info);
        }
    }
}
