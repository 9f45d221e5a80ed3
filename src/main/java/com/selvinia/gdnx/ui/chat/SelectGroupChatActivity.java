/*
 * Lists the user's groups so one can be chosen as the target of a group chat, an SMS or a
 * forwarded message. findViews reads the forwarded message and the "from" mode, which defaults to
 * "select_contact". initData sets the title and the chat group, then loads groups through AppUtil
 * and posts message codes to the handler. The select button opens MyGroupActvity for a result, and
 * the activity stays registered with GroupSubject from setListener until onDestroy.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.GroupSelectAdapter;
import com.selvinia.gdnx.ui.contact.MyGroupActvity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

//选择发送到的群组

public class SelectGroupChatActivity extends BaseActivity implements View.OnClickListener,GroupDataObserver {

	ListView listView;
	TextView selectButton;
	GroupSelectAdapter adapter;

	TreeMap<String, List<Mygroup>> groupsByInitial;
	List<String> sectionKeys;
	List<Mygroup> groups;
	List<String> selectedContacts;
	Mygroup chatGroup;
	MessageInfo transferMessage;
	String from="";
	
	/**
	 * Codes posted here (10000, 10012, 100001) are handled by SelectGroupChatHandler, which is
	 * created with this activity.
	 */
	WeakRefHandler handler = new SelectGroupChatHandler(this,this);
	
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(getApplicationContext()).inflate(R.layout.select_group_chat, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.listview_group);
		transferMessage = (MessageInfo)getIntent().getSerializableExtra("tranfer_message");
		DisplayImageOptions imageOptions = ImageUtils.buildRoundedOptions(R.drawable.group_default);
		// The adapter is created only once, so a second call reuses it and just rebinds the list.
		if(adapter == null) {
			adapter = new GroupSelectAdapter(getApplicationContext(), imageOptions);
		}
		listView.setAdapter(adapter);
		selectButton = (TextView) findViewById(R.id.tvSelectGroup);
		from=getIntent().getStringExtra("from");
		if(StringUtil.isEmpty(from)){
			 from = "select_contact";
		}
	}

	@Override
	protected void setListener() {
		GroupSubject.getInstance().addObserver(this);
		listView.setOnItemClickListener(new SelectGroupChatItemClickListener(this));
		selectButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// This runs before chatGroup is read from the intent on the next lines, so on the first
		// pass only transferMessage and the "send_sms" mode pick the title.
		if(chatGroup == null && transferMessage == null)
			if(!StringUtil.isEmpty(from)&& from.equals("send_sms")){
				changeLeftContent(getString(R.string.str_send_sms));
			}else{
				changeLeftContent(getString(R.string.str_send_group_chat));
			}
		else
			changeLeftContent(getString(R.string.str_select_group_chat));
		chatGroup = (Mygroup)getIntent().getSerializableExtra("chat_group");
		loadGroups();
	}

	final void loadGroups(){
		groups = AppUtil.getType1390Groups();
		if(groups != null && groups.size() > 0)
			handler.sendEmptyMessage(10000);
		else{
			// When no groups are available, code 10012 is posted only while the application
			// reports it is not in the foreground; otherwise nothing happens.
			if(!XwgcApplication.getInstance().isForeground){
				handler.sendEmptyMessage(10012);
			}
		}
	}
		
	/**
	 * The list is filled only when groups remain after the optional SMS filter. An empty or null
	 * list shows a toast instead, and the adapter keeps whatever data it had.
	 */
	final void showGroups(){
		if(groups != null && groups.size() > 0){
			if(!StringUtil.isEmpty(from)&&from.equals("send_sms")){
				groups=AppUtil.filterGroupsByType2(groups);
			}
			if(groups!=null&&groups.size()>0){
				  adapter.setData(groups);
				  adapter.notifyDataSetChanged();
			}else{
				ToastUtil.show(getApplicationContext(), "\u6682\u65e0\u53ef\u9009\u5bf9\u8c61");
			}
		}else
			ToastUtil.show(getApplicationContext(), "\u6682\u65e0\u53ef\u9009\u5bf9\u8c61");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tvSelectGroup:
			Intent intent = new Intent(this, MyGroupActvity.class);
			// On the first click this is null, and later it holds the contacts returned by the
			// previous MyGroupActvity result.
			intent.putExtra("select_contact", (Serializable)selectedContacts);
			intent.putExtra("from", from);
			intent.putExtra("chat_group", chatGroup);
			intent.putExtra("tranfer_message", transferMessage);
			// gotoChat is 2 in SMS mode and 1 otherwise.
			if(!StringUtil.isEmpty(from)&&from.equals("send_sms")){
				intent.putExtra("gotoChat", 2);
			}else{
				intent.putExtra("gotoChat", 1);
			}
			// Request code 10000 is the one onActivityResult checks for.
			startActivityForResult(intent, 10000);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 10000){
			if(data != null)
				selectedContacts = (List<String>)data.getSerializableExtra("select_contact");
			// The activity closes with RESULT_OK only when it was opened with a chat group or a
			// message to forward. In plain send mode it stays open and keeps the returned contacts
			// for the next click.
			if(chatGroup != null || transferMessage != null){
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in setListener, so the shared subject drops
		// this destroyed activity.
		GroupSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onGroupLoaded() {	
	}

	@Override
	public void onGroupStatusChanged(Mygroup group,String ccids, int groupState) {		
	}

	@Override
	public void onGroupCleared() {
		// Clearing the groups is handed to the handler as code 100001, not handled here directly.
		handler.sendEmptyMessage(100001);
	}

}
