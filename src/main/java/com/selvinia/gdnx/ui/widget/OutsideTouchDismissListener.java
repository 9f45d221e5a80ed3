package com.selvinia.gdnx.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the list popup: a touch outside the popup closes it and is consumed;
 * touches inside go on to the popup's views.
 */
class OutsideTouchDismissListener implements View.OnTouchListener {
    final BaseListPopupWindow popup;

    OutsideTouchDismissListener(BaseListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
