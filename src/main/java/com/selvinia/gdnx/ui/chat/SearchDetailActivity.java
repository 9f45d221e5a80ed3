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

/**
 * Shows the full result list for one SearchBean passed from the search screen with its keyword.
 */
public class SearchDetailActivity extends BaseActivity {
	TextView tipView;
	MyListView listView;
	SearchAdapter adapter;
	String title;
	String contentText;
	String emptyText = "";
	int matchType;
	SearchBean searchBean;
	String keyword;
	ArrayList<SearchBean> searchBeans;
	DisplayImageOptions displayOptions;
	@SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
    	return LayoutInflater.from(this).inflate(R.layout.searchdetail, null);
    }    
	@Override
	protected void findViews() {
		tipView = (TextView) findViewById(R.id.searchdetail_tv);
		listView = (MyListView) findViewById(R.id.searchdetail_listview_contact);
	}

	@Override
	protected void setListener() {		
		listView.setOnItemClickListener(new SearchDetailItemClickListener(this));
	}

	@Override
	protected void initData() {
		// A missing bundle or bean calls finish, but finish does not end this method, hence the
		// null guard below.
		try {
			// 获得传递数据
			Bundle bundle = getIntent().getBundleExtra("key_searchbundle");
			if (bundle != null) {
				searchBean = (SearchBean) bundle.getSerializable("key_searchbean");
				keyword = bundle.getString("key_searchcontent");
			} else {
				finish();
			}
			if (searchBean == null) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		// A bean with an empty name is not finished either, yet gets no title, adapter or load.
		if(searchBean != null && !StringUtil.isEmpty(searchBean.getName())){
			changeLeftContent(searchBean.getName());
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
		matchType = searchBean.getType();
        // searchBeans is still null here. The adapter is attached before loadDetail starts its
        // task.
        adapter = new SearchAdapter(this, searchBeans, keyword, matchType, displayOptions);
        listView.setAdapter(adapter);
    }
}
