/*
 * Unchecks the TagGroup's checked tag, if any, then tells its check-state listener the state is
 * now false.
 */
package com.selvinia.gdnx.ui.widget;

import android.view.View;

class ClearCheckListener implements View.OnClickListener {
    ClearCheckListener(TagGroup tagGroup) {
        this.tagGroup = tagGroup;
    }

    final TagGroup tagGroup;

    public void onClick(View v) {
        TagGroup.TagView checkedTag = this.tagGroup.getCheckedTag();
        if(checkedTag != null) {
            checkedTag.setChecked(false);
        }

        // Told even when no tag was checked.
        if(tagGroup.checkStateListener!=null){
            tagGroup.checkStateListener.onCheckStateChanged(false);
        }
    }
}
