/*
 * Shows the medal images in a grid through HonorImgChooseAdapter, with the drawable id from
 * HonorAdd.KEY_HONOR_IMGID marked as selected. Picking an image and pressing back both finish with
 * RESULT_OK and the current drawable id, which is -1 when nothing was ever selected.
 */
package com.selvinia.gdnx.ui.honor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.HonorImgChooseAdapter;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;

public class HonorImgChoose extends BaseActivity implements
		HonorImgChooseAdapter.OnImageChooseListener {

	private ChatInfoGridView gridView;
	private HonorImgChooseAdapter imgAdapter;

	/**
	 * -1 means no medal; it also stays -1 when the caller passes no id.
	 */
	private int selectedResId = -1;

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.honorimgchoose, null);
	}

	@Override
	protected void findViews() {
		this.gridView = (ChatInfoGridView) findViewById(R.id.honorimgchoose_gv);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		changeLeftContent("选择勋章");
		getIntentData();
		this.imgAdapter = new HonorImgChooseAdapter(this);
		imgAdapter.setOnImageChooseListener(this);
		imgAdapter.setSelectedId(this.selectedResId);
		this.gridView.setAdapter(this.imgAdapter);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		this.selectedResId = intent.getIntExtra(HonorAdd.KEY_HONOR_IMGID, -1);
	}

	@Override
	public void onImageChoose(int honorImgResId) {
		this.selectedResId = honorImgResId;
		finishWithResult();
	}

	/**
	 * 捕获返回键 返回到上一界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with the unchanged selection, so the caller keeps its earlier
		// medal instead of seeing a cancellation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra(HonorAdd.KEY_HONOR_IMGID, this.selectedResId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
