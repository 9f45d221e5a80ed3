/*
 * Shows a mandatory update notice for the version in the Clientuser passed as the "data" extra,
 * with a single confirm control handled by UrgencyRetryListener. Back is ignored and onFailed does
 * nothing, so the notice stays on screen after a failure.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUpdater;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

public class UpdateUrgencyActivity extends BaseActivity implements AppUpdater.UpdateFailListener {
	private View contentView;
	WeakRefHandler handler = new UrgencyUpdateHandler(this, this);
	Clientuser clientUser;
	
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() { 

		// contentView and clientUser set here are what findViews reads, so this runs first.
		contentView =  LayoutInflater.from(this).inflate(R.layout.activity_popubwindow_ok, null);
		clientUser = (Clientuser) getIntent().getSerializableExtra("data");
		
		return contentView;
	}

	@Override
	protected void findViews() {
		TextView tvcontent = (TextView)contentView.findViewById(R.id.popubwindow_ok_content_tv);
		((TextView) contentView.findViewById(R.id.popubwindow_ok_title_tv)).setText("更新提示");
		// Any non-null user object fills in the version text here, unlike the optional prompt,
		// which also requires a non-empty version.
		if (clientUser != null ) {
			tvcontent.setText("即将更新至"+StringUtil.spraseVersion(clientUser.getVersion())+"版本");
		}

		TextView btnOK=(TextView)contentView.findViewById(R.id.popubwindow_ok_ok_tv);
		btnOK.setOnClickListener(new UrgencyRetryListener(this));
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		hideTitle();
	}

	@Override
	public void onBackPressed() {
		//忽略返回键
	}

	@Override
	public void onFailed() {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from request 10003 is forwarded to ToastUtil.
		if (resultCode == RESULT_OK && requestCode == 10003)
		{
		    ToastUtil.onInstallPermissionGranted(this);
		}
	}
}
