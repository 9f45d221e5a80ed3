/*
 * Settings screen with rows for new-message notices, basic settings, about and exit. Exit shows a
 * confirm dialog whose callbacks come back to this activity. Confirming first checks the external
 * storage write permission and requests it with code 3 if it is absent. With the permission it
 * calls the server logout through LogoutHandler and stores check_memery as true. A refused
 * permission instead posts message 100020 to baseHandler.
 */
package com.selvinia.gdnx.ui.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.HttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

public class Set extends BaseActivity implements View.OnClickListener, DialogTextCallback {

    TextView newMsgNoticeView;
    TextView basicSetView;
    TextView aboutView;
    TextView exitView;
    View rootView;
    GestureDetector gestureDetector;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        rootView = LayoutInflater.from(this).inflate(R.layout.set, null);
        return rootView;
    }

    @Override
    protected void findViews() {
        newMsgNoticeView = (TextView) findViewById(R.id.set_newmsgnotice);
        basicSetView = (TextView) findViewById(R.id.set_basicset);
        aboutView = (TextView) findViewById(R.id.set_aboutqxt);
        exitView = (TextView) findViewById(R.id.set_exit);
    }

    @Override
    protected void setListener() {
        newMsgNoticeView.setOnClickListener(this);
        basicSetView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getResources().getString(R.string.str_set));
        gestureDetector = new GestureDetector(this, new GestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Returns false until initData has built the detector.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(evt);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_newmsgnotice:
                startActivity(new Intent(this, NewMsgNotice.class));
                break;
            case R.id.set_basicset:
                startActivity(new Intent(this, BasicSet.class));
                break;
            case R.id.set_aboutqxt:
                startActivity(new Intent(this, AbountSchoolThroughActivity.class));
                break;
            case R.id.set_exit:
                // This activity serves both as the context and as the DialogTextCallback, so the
                // dialog's confirm reaches onDialogConfirm below.
                PopupHelper.getInstance().showLeftRightDialogTitle(this, exitView, this, "提示",
                        "确认退出?");
                break;
        }
    }

    /**
     * Server logout; on status 1, -200 or -100 LogoutHandler clears local state, opens login and
     * finishes this screen.
     */
    private void logout() {
        HttpApi.getInstance().logout(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                new LogoutHandler(this, this, true));
    }

    /**
     * Skips the server and runs LogoutTask, which does the same cleanup and navigation.
     */
    private void logoutLocally() {
        new LogoutTask(this).execute();
    }

    @Override
    public void onDialogConfirm() {
        // 检查读写SD卡权限
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    3);
            return;
        }
        logout();
        // check_memery is written right after the request is sent, before any reply arrives.
        SharePrefrenceUtil.getInstance(this).putBoolean2("check_memery", true);
    }

    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDismissDialog() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 is handled; any exception from the grant check or from logout is
        // printed and swallowed.
        switch (requestCode) {
            case 3: {
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        // When granted, it takes the same two steps as onDialogConfirm.
                        logout();
                        SharePrefrenceUtil.getInstance(this)
                                .putBoolean2("check_memery", true);
                    } else {
                        baseHandler.obtainMessage(100020)
                                .sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
