/*
 * Spinner listener for a score row in EditScoreLevelAdapter: a selection writes levels[position]
 * as the score of the Contactinfo at the index held in the spinner's tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Contactinfo;

class ContactScoreSelectListener implements AdapterView.OnItemSelectedListener {
    final EditScoreLevelAdapter outer;
    final Contactinfo contact;
    final EditScoreLevelAdapter.ViewHolder holder;

    ContactScoreSelectListener(EditScoreLevelAdapter adapter, Contactinfo bean, EditScoreLevelAdapter.ViewHolder holder) {
        this.outer = adapter;
        this.contact = bean;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (contact != null) {
            // The entry updated is found through the spinner's Integer tag, not through the
            // contact field, which only gates the update.
            int p = (Integer) holder.scoreSpinner.getTag();
            Contactinfo info = outer.editScoreList.get(p);
            if (outer.levels != null && outer.levels.length > 0) {
                // The spinner position indexes levels directly, so the spinner entries must line
                // up with the levels array.
                info.score = outer.levels[position];
            }
            outer.editScoreList.set(p, info);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
