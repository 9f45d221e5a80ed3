/*
 * Shows a blocking notice whose text depends on the "from" extra. The notice can only be left
 * through its confirm button, which returns to MainActivity with EXTRA_EXIST set to true.
 */
package com.selvinia.gdnx.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.util.string.StringUtil;

public class ExistDialogActivity extends Activity {
	public static final String EXTRA_EXIST = "exist";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_exist_activity);
		((TextView) findViewById(R.id.title)).setText(R.string.str_exit_title);
		String tag = getIntent().getStringExtra("from");
		// "-100" and "429" select their own messages; a missing, empty or other value falls back
		// to the general one.
		if(!StringUtil.isEmpty(tag) && tag.equals("-100")){
			((TextView) findViewById(R.id.content)).setText(R.string.str_exit_content_100);
		}else if (!StringUtil.isEmpty(tag) && tag.equals("429")){
			((TextView) findViewById(R.id.content)).setText(R.string.str_exit_content_429);
		}else {
			((TextView) findViewById(R.id.content)).setText(R.string.str_exit_content);
		}

		((TextView) findViewById(R.id.confirm)).setText("确 定");
		findViewById(R.id.confirm).setOnClickListener(new ExistDialogOkListener(this));
	}

	@Override
	public void onBackPressed() {
		//Do Nothing
	}

	/**
	 * Called by ExistDialogOkListener; finishing after starting MainActivity removes the notice
	 * from the back stack.
	 */
	final void exitToMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(EXTRA_EXIST, true);
		startActivity(intent);
		finish();
	}
}
