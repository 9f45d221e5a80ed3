/*
 * Shows an optional update prompt for the version in the Clientuser passed as the "data" extra.
 * Cancel and OK go to UpdateCloseListener and UpdateRetryListener. Back simply closes the prompt,
 * and an update failure reported through onFailed closes it as well.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUpdater;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

public class UpdateActivity extends BaseActivity implements AppUpdater.UpdateFailListener {
	private View contentView;
	WeakRefHandler handler = new UpdateHandler(this, this);
	Clientuser clientUser;
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {


		// contentView and clientUser are set here and read by findViews, so this must run before
		// it.
		contentView =  LayoutInflater.from(this).inflate(R.layout.activity_popubwindow_left_right, null);

		clientUser = (Clientuser) getIntent().getSerializableExtra("data");
		
		return contentView;
	}

	@Override
	protected void findViews() {
		TextView tvcontent = (TextView)contentView.findViewById(R.id.content);
		((TextView) contentView.findViewById(R.id.title)).setText("更新提示");
		// Without a non-empty version, the layout's own text stays.
		if (clientUser != null && !StringUtil.isEmpty(clientUser.getVersion())) {
			tvcontent.setText("是否升级到"+StringUtil.spraseVersion(clientUser.getVersion())+"版本？");
		}

		Button btnOK = (Button) contentView.findViewById(R.id.btnOK);
		Button btnCancel = (Button)contentView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new UpdateCloseListener(this));
		btnOK.setOnClickListener(new UpdateRetryListener(this));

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
		finish();
	}

	@Override
	public void onFailed() {
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from request 10003 is forwarded to ToastUtil; other results get
		// just the base handling.
		if (resultCode == RESULT_OK && requestCode == 10003)
		{
		    ToastUtil.onInstallPermissionGranted(this);
		}
	}
}
