/*
 * Lists the blog categories for picking. The current choice arrives as an intent extra and goes to
 * BlogTypeAdapter, and SelectBlogTypeClickListener handles item clicks.
 */
package com.selvinia.gdnx.ui.blog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BlogTypeAdapter;

public class SelectBlogTypeActivity extends BaseActivity {

	ListView typeListView;
	BlogTypeAdapter typeAdapter;
	int selectedType;
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_select_blog_type, null);
	}

	@Override
	protected void findViews() {
		typeListView = (ListView)findViewById(R.id.listview_blog_type);
		
	}

	@Override
	protected void setListener() {
		typeListView.setOnItemClickListener(new SelectBlogTypeClickListener(this));
	}

	@Override
	protected void initData() {
		changeLeftContent("选择博客分类");
		// Is -1 when the caller passed no type extra, so no category starts out marked as current.
		selectedType = getIntent().getIntExtra(AppConstants.blogTypeKey, -1);
		typeListView.setAdapter(new BlogTypeAdapter(this, selectedType));
	}

}
