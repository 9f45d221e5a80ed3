/*
 * Shows a chat message's text, passed as the "strContent" extra, on its own screen with the title
 * hidden. Clicks on the text area go to a DoubleClickFinishListener built with this activity.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.string.StringUtil;

public class ChatTextLargeActivity extends BaseActivity {
    RelativeLayout textLayout;
    TextView contentView;
    String textContent;
    long lastTapTime;
    int lastTapViewId;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.chat_text_large, null);
    }

    @Override
    protected void findViews() {
        contentView = (TextView) findViewById(R.id.tvContent);
        textLayout = (RelativeLayout) findViewById(R.id.layout_text);
    }

    @Override
    protected void setListener() {
        textLayout.setOnClickListener(new DoubleClickFinishListener(this));
    }

    @Override
    protected void initData() {
        hideTitle();
        textContent = getIntent().getStringExtra("strContent");
        // An empty or missing extra leaves the layout's default text in place.
        if (!StringUtil.isEmpty(textContent)) {
            contentView.setText(textContent);
        }
    }
}
