/*
 * Clickable text span that opens its URL in CCBrowserActivity only for a lone tap: onClick counts
 * taps, and a delayed check navigates when exactly one tap arrived.
 */
package com.selvinia.gdnx.util.string;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvinia.gdnx.ui.other.CCBrowserActivity;

/**
 * 自定义url链接，可点击
 */
public class MyURLSpan extends ClickableSpan {
    private String uriString = null;
    Context mContext;
    int clickCount = 0;

    public MyURLSpan(String uriString, Context mContext) {
        super();
        this.uriString = uriString;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View widget) {
        clickCount++;
        // Each tap schedules its own 300 ms check. A second tap inside that window raises
        // clickCount to 2, so the first check opens nothing and resets the count to 0, and the
        // second check then sees 0.
        widget.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (clickCount == 1) {
                    skipChatWebActivity(uriString);
                }
                clickCount = 0;
            }
        }, 300);
    }

    /**
     * 跳转到消息内部的网页
     */
    private void skipChatWebActivity(String mBody) {
        String url = mBody;
        if (!(mBody.contains("http://") || mBody.contains("https://"))) {
            url = "http://" + mBody;
        }
        mContext.startActivity(new Intent(mContext,
                CCBrowserActivity.class)
                .putExtra("url", url));

    }

}
