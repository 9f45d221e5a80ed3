package com.selvinia.gdnx.util.popubwindow;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.pay.bankopen.PayAccountActivity;
import com.selvinia.gdnx.ui.pay.bjns_teacher.PayAccountTeacherActivity;

/**
 * "My account" in the bank menu: the teacher or the parent account screen. Started before the
 * popup closes, because dismissPopup clears the helper's context.
 */
class BankAccountClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final boolean isTeacher;

    BankAccountClickListener(PopupHelper popup, boolean isTeacher) {
        this.popup = popup;
        this.isTeacher = isTeacher;
    }

    @Override
    public void onClick(View v) {
        if (popup.context != null) {
            Class<?> target = isTeacher ? PayAccountTeacherActivity.class : PayAccountActivity.class;
            popup.context.startActivity(new Intent(popup.context, target));
        }
        popup.dismissPopup();
    }
}
