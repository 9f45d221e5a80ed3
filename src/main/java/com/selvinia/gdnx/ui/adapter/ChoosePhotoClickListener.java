/*
 * Toggles single selection in HonorImgChooseAdapter. Tapping the selected position sets selectedId
 * to -1, and tapping any other position selects it. The new value, -1 included, is reported to the
 * owner's listener if one is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class ChoosePhotoClickListener implements View.OnClickListener {

    final HonorImgChooseAdapter owner;
    final int position;

    ChoosePhotoClickListener(HonorImgChooseAdapter honorimgchooseadapter, int position)
    {
        owner = honorimgchooseadapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
        if(owner.selectedId == position)
            owner.selectedId = -1;
        else
            owner.selectedId = position;
        if(owner.listener != null)
            owner.listener.onImageChoose(owner.selectedId);
	}

}
