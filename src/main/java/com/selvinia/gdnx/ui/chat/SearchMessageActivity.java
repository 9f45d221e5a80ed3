/*
 * Shows the results of a message search and opens the matching conversation when one is picked.
 * initData reads the search bean and keyword from the launching intent, then binds an adapter over
 * an initially empty result list. Every onResume starts a SearchMessageTask for this activity.
 * Item taps go through SearchMessageItemClickListener to openSearchResult.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SearchAdapter;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;

//搜索消息界面

public class SearchMessageActivity extends BaseActivity {
	
	ListView listView;
	TextView resultText;
	int searchType;
	String selectedKeyword;
	String keyword;
	SearchBean searchBean;
	String searchContent;
	DisplayImageOptions imageOptions;
	
	
	SearchAdapter adapter;
	ArrayList<SearchBean> results;
	
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.search_message, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.listViewMessage);
		resultText=(TextView) findViewById(R.id.tvResult);
	}

	@Override
	protected void setListener() {	
		listView.setOnItemClickListener(new SearchMessageItemClickListener(this));
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_message_history));
		// Without this bean nothing is set up, so results, adapter and imageOptions stay null and
		// the list has no adapter.
		searchBean=(SearchBean)getIntent().getSerializableExtra("key_searchbean");
		if(searchBean!=null){
		searchType=searchBean.getType();
		keyword=getIntent().getStringExtra("key_searchcontent");
			imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);	
		     results=new ArrayList<SearchBean>();
		     // The adapter is built over the same list object held in results, with the keyword
		     // and a mode value of 2.
		     adapter =new SearchAdapter(this, results, keyword,2,imageOptions);
                listView.setAdapter(adapter);
		}
		
	}
	private void loadSearchResults() {
		new SearchMessageTask(this).execute();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The search task is started on every resume, including the first one and each return from
		// an opened chat.
		loadSearchResults();
	}
	
	@Override
	protected void onPause() {
		super.onPause();	
	}
	/**
	 * Only types 3 and 4 navigate. Type 3 looks up the chat with kind 1 and opens the one-to-one
	 * screen, while type 4 uses kind 2 and opens the group screen. Type 5 and any other type do
	 * nothing.
	 */
	final void openSearchResult(SearchBean searchBean,int pos){
		if(searchBean!=null){
			Intent intent=null;
				if(searchBean.getType()==3){
					Chat chat1 = ChatMessageUtil.findChat(searchBean.getId(), 1);
					// When no stored chat matches, a blank Chat still supplies the "sid" extra, so
					// the target is opened anyway.
					if (chat1 == null)
						chat1 = new Chat();
					intent=new Intent(this,ChatMessageActivity.class).putExtra("sid", chat1.getId()).putExtra("targetId", searchBean.getId()).putExtra("key_id", searchBean.getChildId());
					startActivity(intent);	
			    }else if(searchBean.getType()==5){
			    	
			    }else if(searchBean.getType()==4){
			    	Chat chat2 = ChatMessageUtil.findChat(searchBean.getId(), 2);
					if (chat2 == null)
						chat2 = new Chat();
					intent=new Intent(this,GroupChatMessageActivty.class).putExtra("sid", chat2.getId()).putExtra("targetId", searchBean.getId()).putExtra("key_id", searchBean.getChildId());
					startActivity(intent);		
			    }
		}
		
	}
	 
}
