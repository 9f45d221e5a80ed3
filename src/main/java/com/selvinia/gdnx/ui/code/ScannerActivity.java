/*
 * Camera capture screen used as the custom capture activity for scans, built on the journeyapps
 * CaptureManager over a DecoratedBarcodeView. The manager is created in findViews and configured
 * from the launching intent in onCreate. It then receives each lifecycle event, so the camera
 * opens, pauses and closes with the activity.
 */
package com.selvinia.gdnx.ui.code;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;

public class ScannerActivity extends BaseActivity {

    private CaptureManager captureManager;
    DecoratedBarcodeView barcodeView;

    @Override
    protected View getCenterView() {
        View view =
                LayoutInflater.from(this).inflate(R.layout.activity_scanner, null);
        return view;
    }

    @Override
    protected void findViews() {
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv);
        captureManager = new CaptureManager(this, barcodeView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        changeLeftContent("扫一扫");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs findViews to have run inside super.onCreate, because that is where captureManager
        // is created; initializeFromIntent reads the scan options the integrator put into the
        // intent, and decode starts waiting for a code.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key; only keys it does not consume go on
        // to default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
