/*
 * Base screen for picking contacts. It builds the list views, holds the selection and contact
 * state that subclasses read, and loads contacts on a background thread. initData creates the
 * adapter and parses the group extra's member ids. loadContacts starts ContactLoadThread, and
 * refreshContactList turns contactMap into a sorted adapter list before notifying the
 * ContactLoadListener. The activity observes GroupSubject from setListener until onDestroy. Group
 * status changes, batched id sends and refresh follow-ups are posted to one handler by message
 * code.
 */
package com.selvinia.gdnx.ui.contact;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ContactSelectAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.widget.MyHorizontalListView;
import com.selvinia.gdnx.ui.widget.SideBar;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.PinyinComparator;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ContactBaseActivity extends BaseActivity implements
		GroupDataObserver, SideBar.OnTouchingLetterChangedListener, AbsListView.OnScrollListener {

	public ListView listView;
	public TextView loadingView;
	public List<Contactinfo> contactList=new ArrayList<Contactinfo>();
	/**
	 * Ids sent out by sendContactBatches; this is a separate list from the adapter's own
	 * selectedCcids.
	 */
	public List<String> selectedCcids=new ArrayList<String>();
	public List<String> memberList;
	/**
	 * Ids reported in group status results whose status is not 1, kept without duplicates.
	 */
	public List<String> failedCcids=new ArrayList<String>();
	public ContactSelectAdapter adapter;
	private static final int placeholderCode = 9999;
	public SideBar sideBar;
	public TextView letterView;
	public Mygroup group;
	public LinearLayout nextLayout;
	public Button nextButton;
	public ContactLoadListener contactLoadListener;
	public TextView contactCountView;
	/**
	 * Source for refreshContactList; when the map is non-empty, its non-null values replace
	 * contactList on each refresh.
	 */
	public Map<String,Contactinfo> contactMap = new HashMap<String,Contactinfo>();
	View selectHeadDivide;
	public MyHorizontalListView selectHead;
	public DisplayImageOptions imageOptions;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.contact_list, null);
	}

	@Override
	protected void findViews() {
		letterView=(TextView)findViewById(R.id.tvLetter);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setTextView(letterView);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView = (ListView) findViewById(R.id.listview_contact);
		// The footer is added here, before initData sets the adapter; its text view is kept for
		// the contact count.
		View footer_view = LayoutInflater.from(this).inflate(R.layout.contact_footer_view, null);
		contactCountView = (TextView) footer_view.findViewById(R.id.tvContactSize);
		listView.addFooterView(footer_view);
		loadingView=(TextView)findViewById(R.id.tvloadding);
		nextLayout=(LinearLayout)findViewById(R.id.layout_next);
		nextButton=(Button)findViewById(R.id.btnNext);
		selectHeadDivide=findViewById(R.id.select_head_divide);
		selectHead=(MyHorizontalListView)findViewById(R.id.select_head);
		imageOptions=ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);

	}

	@Override
	protected void setListener() {
		// Paired with the removal in onDestroy, so the subject stops calling this activity once it
		// is destroyed.
		GroupSubject.getInstance().addObserver(this);
		listView.setOnScrollListener(this);
		
	}

	@Override
	protected void onDestroy() {
		GroupSubject.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		group=(Mygroup)getIntent().getSerializableExtra("group");
		// Created here rather than in findViews because it needs the image options that findViews
		// built.
		adapter=new ContactSelectAdapter(getApplicationContext(),imageOptions);
		listView.setAdapter(adapter);
	
		if(group != null){
			loadMembers(group.getMembers());
		}
	}
	@Override
	public void onGroupLoaded() {}
	
	@Override
	public void onGroupCleared() {}
	@Override
	public void onGroupStatusChanged(Mygroup group, String result, int status) {
		AppLog.logWarn("===status==="+status+"===ccids==="+result);
		// A status other than 1 with a JSON id array adds those ids to failedCcids, skipping
		// repeats, then posts 10004. Status 1 posts 10004 only when the changed group has the same
		// gid as this screen's group.
		if(status!=1&&!StringUtil.isEmpty(result)){
			List<String> contactIds = new com.google.gson.Gson().fromJson(result, new ContactListTypeToken(this).getType());
			if(contactIds!=null&&contactIds.size()>0){
				for(String ccid:contactIds){
					if(!failedCcids.contains(ccid)){
						failedCcids.add(ccid);
					}
				}
			}
			handler.sendEmptyMessage(10004);
		}
		if(status==1){
			if(group!=null&&!StringUtil.isEmpty(group.getGid())&&group.getGid().equals(this.group.getGid()))handler.sendEmptyMessage(10004);
		}
	
	}

	public void loadMembers(String members){
		if(!StringUtil.isEmpty(members)){
			try {
				AppLog.logWarn("===member==="+members);
				// An empty string or a parse failure leaves memberList at its prior value; the
				// failure is only printed.
				memberList=new com.google.gson.Gson().fromJson(members, new ContactIdListTypeToken(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized on the activity like refreshContactList; each call starts a new thread.
	 */
	public  synchronized void loadContacts(){
		new ContactLoadThread(this).start();
	}

	public void sendContactBatches(){
		if(selectedCcids!=null&&selectedCcids.size()>0){
			// Works in pages of 50. For example, 120 ids give 120/50 = 2 with remainder 20, so
			// three pages of 50, 50 and 20 are posted 100, 200 and 300 ms later. Exactly 100 ids
			// give two full pages, and exactly 50 takes the single-message branch.
			if(selectedCcids.size()>50){
				int ccidSize=selectedCcids.size()/50;
				int remainderNumber = selectedCcids.size()%50;
				if(remainderNumber>0)ccidSize++;//当分次的最后一次
				for(int i=0;i<ccidSize;i++){
					// Each page is cut from the full JSON list by ChatMessageUtil, using page
					// index i out of ccidSize.
					String strMembers=ChatMessageUtil.getMemberPage(new com.google.gson.Gson().toJson(selectedCcids), i, ccidSize);//size==3时 page是0/1/2
					Message message =new Message();
					ContactHolder contactHolder=new ContactHolder();
					if(i!=(ccidSize-1)){//前面分成功的次数
						contactHolder.contactNumber=50;
					}else{//分次数的最后一次
						if(remainderNumber>0){
							contactHolder.contactNumber=remainderNumber;
						}else{
							contactHolder.contactNumber=50;
						}
					}
					contactHolder.strCcids=strMembers;
					message.obj=contactHolder;
					message.what=10005;
					handler.sendMessageDelayed(message, (i+1)*100);
				}
			}else{
				Message message =new Message();
				ContactHolder contactHolder=new ContactHolder();
				contactHolder.strCcids=new com.google.gson.Gson().toJson(selectedCcids);
				contactHolder.contactNumber=selectedCcids.size();
				message.obj=contactHolder;
				message.what=10005;
				handler.sendMessage(message);
			}
		}else{
			// A null or empty list posts 10000 instead.
			handler.sendEmptyMessage(10000);
		}
	}


	public synchronized void refreshContactList() {
		try {
			// With an empty map, contactList keeps its previous entries, which are still sorted
			// and shown.
			if (contactMap != null && contactMap.size() > 0) {
				contactList.clear();
				Iterator iterator = contactMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = (String) entry.getKey();
					Contactinfo val = (Contactinfo) entry.getValue();
					System.out.println("Key = " + key + ", Value = " + val);
					if(val!=null){
						contactList.add(val);
					}

				}
			}
			if (contactLoadListener != null) {
				contactLoadListener.onBeforeContactsLoaded();
			}
			if (contactList != null && contactList.size() > 0) {

				// A single contact in a group skips the member-count check. Otherwise, if more
				// contacts are loaded than there are ids in the group's members JSON, 10004 is
				// posted. Both paths sort a copy with PinyinComparator before handing it to the
				// adapter.
				if (contactList.size() == 1 && group != null && !StringUtil.isEmpty(group.getMembers())) {
					List<Contactinfo> newData = new ArrayList<Contactinfo>();
					newData.addAll(contactList);
					Collections.sort(newData, new PinyinComparator( this));
					adapter.setContacts(newData);
					adapter.notifyDataSetChanged();
				} else {
					if (group != null && !StringUtil.isEmpty(group.getMembers())) {
						JSONArray members = new JSONArray(group.getMembers());
						if (contactList.size() > members.length()) {
							handler.sendEmptyMessage(10004);
						}
					}

					List<Contactinfo> newData = new ArrayList<Contactinfo>();
					newData.addAll(contactList);
					Collections.sort(newData, new PinyinComparator( this));
					adapter.setContacts(newData);
					adapter.notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after a caught exception too, so the loading text is hidden and onContactsLoaded
		// still fires.
		loadingView.setVisibility(View.GONE);
		if (contactLoadListener != null) {
			contactLoadListener.onContactsLoaded();
		}
	}

	/**
	 * Callbacks around refreshContactList: one before the adapter update, one after the loading
	 * view is hidden.
	 */
	public interface ContactLoadListener {
		void onBeforeContactsLoaded();
		void onContactsLoaded();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The uppercased first letter of the touched section is mapped by the adapter to a list
		// position, and the list jumps there.
		int position = adapter.getPositionForSection(s.toUpperCase().charAt(0));
		listView.setSelection(position);
	}

	public void setContactLoadListener(ContactLoadListener listener) {
		this.contactLoadListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount,
			int totalItemCount) {

	}

	/**
	 * Receives the message codes 10000, 10004 and 10005 that this class posts; it is built when
	 * the activity is constructed.
	 */
	WeakRefHandler handler=new ContactBaseHandler(this,this);

}
