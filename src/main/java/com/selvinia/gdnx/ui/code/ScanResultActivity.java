/*
 * Shows a string passed in the launching intent's "content" extra and lets the user tap it to get
 * a copy menu through ScanResultClickListener.
 */
package com.selvinia.gdnx.ui.code;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;

public class ScanResultActivity extends BaseActivity {

    TextView contentView;
    private String content;

    @Override
    protected View getCenterView() {
        View view =
                LayoutInflater.from(this).inflate(R.layout.activity_scan_result, null);
        return view;
    }

    @Override
    protected void findViews() {
        contentView = (TextView) findViewById(R.id.scan_content);
    }

    @Override
    protected void setListener() {
        contentView.setOnClickListener(new ScanResultClickListener(this));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // initData relies on findViews having already set contentView, and an intent without this
        // extra yields null here.
        content = intent.getStringExtra("content");
        contentView.setText(content);
        changeLeftContent("返回");
        changeCenterContent("提示");
    }
}
