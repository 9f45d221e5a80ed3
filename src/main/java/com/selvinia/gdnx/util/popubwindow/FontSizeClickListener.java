package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

/**
 * One row of the font size dialog: saves its size under "SP" for the current user, marks its own
 * row and clears the other three, then closes the popup.
 */
class FontSizeClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final ImageView otherOne;
    final ImageView otherTwo;
    final ImageView otherThree;
    final ImageView selected;
    final Context context;
    final int size;

    FontSizeClickListener(PopupHelper owner, ImageView otherOne, ImageView otherTwo, ImageView otherThree, ImageView selected, Context context, int size) {
        this.owner = owner;
        this.otherOne = otherOne;
        this.otherTwo = otherTwo;
        this.otherThree = otherThree;
        this.selected = selected;
        this.context = context;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        otherOne.setImageResource(R.drawable.ck_f);
        otherTwo.setImageResource(R.drawable.ck_f);
        otherThree.setImageResource(R.drawable.ck_f);
        selected.setImageResource(R.drawable.ck_t);
        SharePrefrenceUtil.getInstance(context).putInt("SP", AppUtil.getCcid(context), size);
        owner.dismissPopup();
    }
}
