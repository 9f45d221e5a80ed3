/*
 * Feedback screen with a text box capped at 140 characters, whose edits go to a
 * FeedbackTextWatcher. The confirm button sends the text with the user's uuid, the app version and
 * the character count through sendFeedback. A FeedBackHandler handles the reply.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity {

	private EditText etFeedback;
	TextView tvFeedbackLeft;

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {

		return LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
	}

	@Override
	protected void findViews() {

		etFeedback = (EditText) findViewById(R.id.feedback_text);
		tvFeedbackLeft = (TextView) findViewById(R.id.feedback_text_left);
		changeLeftContent("意见反馈");

	}

	@Override
	protected void setListener() {

		etFeedback.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		etFeedback.addTextChangedListener(new FeedbackTextWatcher(this));

	}

	@Override
	protected void initData() {
		// The right button is shown and labelled here.
		right_mark.setVisibility(View.VISIBLE);
		right_mark.setText("确定");
	}

	@Override
	protected void rightMarkClick() {

		String content = etFeedback.getText().toString();
		// Entries made only of whitespace count as empty. The text that is sent is not trimmed,
		// and its length counts every character, so " hi " is sent with length "4".
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {

			ToastUtil.showToast(getApplicationContext(), "请先输入反馈意见");
		} else {
			String uuid = AppUtil.getUuid(getApplicationContext());

			String appVersion = ToastUtil.getAppVersion(getApplicationContext()) + "";
			String length = content.length() + "";
			submitFeedback(uuid, appVersion, length, content, new FeedBackHandler(this, this, true));
		}

	}

	/**
	 * The version and length arrive as strings and are passed on unchanged, together with the
	 * application context.
	 */
	private void submitFeedback(String uuid, String version, String length, String content,
			QGHttpHandler<StatusBean> handler) {
		GdnxHttpApi.getInstance().sendFeedback(getApplicationContext(), uuid, version, length, content, handler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyboard is hidden after super.onDestroy, so the base class has already finished its
		// own teardown.
		hideSoftInput();
	}
}
