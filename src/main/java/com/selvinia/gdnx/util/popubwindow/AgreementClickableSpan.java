package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvinia.gdnx.ui.other.CCBrowserActivity;

/**
 * The 《服务条款》 link in the privacy dialog: opens the terms of service page ("from" 3, as on the
 * about screen). Drawn blue without an underline.
 */
class AgreementClickableSpan extends ClickableSpan {
    final PopupHelper popup;
    final Context context;

    AgreementClickableSpan(PopupHelper popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(context, CCBrowserActivity.class)
                .putExtra("url", "http://app.example/Help_service.html").putExtra("from", 3));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#2F80ED"));
        ds.setUnderlineText(false);
    }
}
