/*
 * Inflates a counter of add and subtract buttons around a number text that itself holds the count,
 * and reports the count after each button click to an optional OnAddSubListener.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class AddSubLayout extends LinearLayout implements View.OnClickListener {

	private TextView addButton;
	private TextView subButton;
	private TextView numberText;

	public AddSubLayout(Context context) {
		super(context);
		initViews();
	}

	public AddSubLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AddSubLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Inflated with this as the root, so the layout's children join this LinearLayout and the
		// lookups below search them.
		View view = View.inflate(getContext(), R.layout.add_btn_item, this);
		addButton = (TextView) view.findViewById(R.id.btn_add);
		subButton = (TextView) view.findViewById(R.id.btn_sub);
		numberText = (TextView) view.findViewById(R.id.text_number);
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
	}

	@Override
	public void onClick(View v) {
		// The count is read back from the text on every click, so the text must hold a decimal
		// integer or parseInt throws NumberFormatException.
		int number = Integer.parseInt(numberText.getText().toString());
		switch (v.getId()) {
		case R.id.btn_add:
			numberText.setText(++number + "");
			if (listener != null) {
				listener.onCountChanged(number);
			}
			break;
		case R.id.btn_sub:
			// The count never drops below 1, yet the listener is still told: at 1 a subtract click
			// leaves the text at 1 and reports 1.
			if (number > 1) {
				numberText.setText(--number + "");
			}
			if (listener != null) {
				listener.onCountChanged(number);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only sets the text; no listener is notified.
	 */
	public void setCount(int count) {
		numberText.setText(count + "");
	}

	private OnAddSubListener listener;

	public interface OnAddSubListener {
		void onCountChanged(int count);
	}

	public void setAddSubListener(OnAddSubListener addSubListener) {
		listener = addSubListener;
	}

}
