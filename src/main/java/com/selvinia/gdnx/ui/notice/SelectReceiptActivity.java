/*
 * Shows the receipt options, handing the caller's "position" extra to ReceiptGroupAdapter.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ReceiptGroupAdapter;

public class SelectReceiptActivity extends BaseActivity {
	ListView receiptListView;
	ReceiptGroupAdapter receiptAdapter;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.select_receipt, null);
	}

	@Override
	protected void findViews() {
		this.receiptListView = (ListView)this.findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		// Is -1 when the caller gave no position, and the adapter receives it unchanged.
		final int position = this.getIntent().getIntExtra("position", -1);
		this.changeLeftContent("选择回执方式");
		this.receiptAdapter = new ReceiptGroupAdapter(this, position);
		this.receiptListView.setAdapter(this.receiptAdapter);
	}
}
