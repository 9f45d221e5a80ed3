/*
 * Handles a tap on one option of a contact's gender popup. When the contact's gender is 0 or 1, it
 * swaps the two check icons, asks the owner to send an update setting gender 2, and closes the
 * popup. When the gender is already 2, it only closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppUtil;

class GenderMaleClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final Contactinfo contact;
    final ImageView maleIcon;
    final ImageView femaleIcon;
    final Context context;

    GenderMaleClickListener(PopupHelper owner, Contactinfo contact, ImageView maleIcon, ImageView femaleIcon, Context context) {
        this.owner = owner;
        this.contact = contact;
        this.maleIcon = maleIcon;
        this.femaleIcon = femaleIcon;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A gender outside 0, 1 and 2 matches no case, so nothing is sent and the popup stays
        // open.
        switch (contact.getGender()) {
            case 0:
            case 1:
                maleIcon.setImageResource(R.drawable.ck_f);
                femaleIcon.setImageResource(R.drawable.ck_t);
                owner.updateGender(context, AppUtil.getUuid(context), contact, 2, v);
                owner.dismissPopup();
                break;
            case 2:
                owner.dismissPopup();
                break;
        }
    }
}
