/*
 * Click listener that keeps, in a final field, the UpdateIDPhotoActivity it was created with.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.View;

class IdPhotoClickListenerTwo implements View.OnClickListener {
    final UpdateIDPhotoActivity uploadActivity;

    IdPhotoClickListenerTwo(UpdateIDPhotoActivity uploadActivity)  {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
