/*
 * Writes the meal_type chosen by a checkbox into the adapter's shared contact, and only when the
 * box becomes checked: row 0 sets 2 and row 1 sets -2. Unchecking changes nothing, but every
 * change, checked or not, redraws the list. owner.contact must be non-null when a box is checked.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.CompoundButton;

class MealSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MealSetAdapter owner;
    final int type;

    MealSetCheckListener(MealSetAdapter owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                if (isChecked) {
                    owner.contact.meal_type = 2;
                }
                break;
            case 1:
                if (isChecked) {
                    owner.contact.meal_type = -2;
                }
                break;
        }
        owner.notifyDataSetChanged();
    }
}
