/*
 * Shows the full result list for one search entry opened from a search click listener. initData
 * unpacks the bundle sent by that listener and calls finish when the bundle or bean is missing. A
 * bean with a non-empty name is needed to set the title, attach a SearchAdapter, and start a
 * SearchDetailTask that is given this activity.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SearchAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

public class SearchDetailActivity extends BaseActivity {
	TextView resultView;
	MyListView listView;
	SearchAdapter adapter;
	String whereClause;
	String resultSummary;
	String emptyText = "";
	int searchType;
	SearchBean currentUser;
	String keyword;
	ArrayList<SearchBean> searchResults;
	DisplayImageOptions displayOptions;
	@SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
    	return LayoutInflater.from(this).inflate(R.layout.searchdetail, null);
    }    
	@Override
	protected void findViews() {
		resultView = (TextView) findViewById(R.id.searchdetail_tv);
		listView = (MyListView) findViewById(R.id.searchdetail_listview_contact);
	}

	@Override
	protected void setListener() {		
		listView.setOnItemClickListener(new SearchDetailItemClickListener(this));
	}

	@Override
	protected void initData() {
		try {
			// 获得传递数据
			Bundle bundle = getIntent().getBundleExtra("key_searchbundle");
			if (bundle != null) {
				currentUser = (SearchBean) bundle.getSerializable("key_searchbean");
				keyword = bundle.getString("key_searchcontent");
			} else {
				// finish does not stop this method, so the code below still runs. The currentUser
				// null check further down is what stops the list from being built.
				finish();
			}
			if (currentUser == null) {
				finish();
			}
		} catch (Exception e) {
			// A failed cast or read of the bundle also closes the screen.
			e.printStackTrace();
			finish();
		}
		if(currentUser != null && !StringUtil.isEmpty(currentUser.getName())){
			changeLeftContent(currentUser.getName());
			initAdapter();
			loadDetail();
		}
		
	}
	
	private void loadDetail() {
		SearchDetailTask task = new SearchDetailTask(SearchDetailActivity.this);
		task.execute();
	}
	private void initAdapter() {
		displayOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		// The bean's type selects the search type handed to the adapter.
		searchType = currentUser.getType();
        // searchResults is still null here. The adapter is attached before loadDetail starts its
        // task.
        adapter = new SearchAdapter(this, searchResults, keyword, searchType, displayOptions);
        listView.setAdapter(adapter);
    }
}
