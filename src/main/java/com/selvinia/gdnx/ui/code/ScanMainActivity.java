/*
 * Opens a barcode scan when the screen's data is set up and then shows the decoded text. initData
 * starts the scan through ZXing's IntentIntegrator, using ScannerActivity as the capture screen.
 * The outcome returns through onActivityResult, which shows or hides the content layout. Tapping
 * the shown text hands it to ScanMainClickListener for a copy menu. findViews must fill both view
 * fields before the listener or the result code uses them.
 */
package com.selvinia.gdnx.ui.code;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;

public class ScanMainActivity extends BaseActivity {
    TextView scanContentView;
    LinearLayout contentLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the integrator's, so
        // those results fall through to the superclass.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means no code was read, for example when the scan was cancelled, so
            // the earlier content area is hidden.
            if (result.getContents() == null) {
                Toast.makeText(this, "内容为空", Toast.LENGTH_LONG).show();
                contentLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, "扫描成功", Toast.LENGTH_LONG).show();
                contentLayout.setVisibility(View.VISIBLE);
                scanContentView.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected View getCenterView() {
        View view =
                LayoutInflater.from(this).inflate(R.layout.activity_scan_main, null);
        return view;
    }

    @Override
    protected void findViews() {
        scanContentView = (TextView) findViewById(R.id.scan_content);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {
        scanContentView.setOnClickListener(new ScanMainClickListener(this));
    }

    @Override
    protected void initData() {
        changeLeftContent("扫一扫");
        com.google.zxing.integration.android.IntentIntegrator mIntegrator = new com.google.zxing.integration.android.IntentIntegrator(ScanMainActivity.this).setOrientationLocked(false).setCaptureActivity(ScannerActivity.class);
        mIntegrator.initiateScan();
    }
}
