/*
 * Lets the user pick contacts and then opens a one-to-one chat, requests a new group, invites the
 * picks into an existing group, or returns the picks to the caller. initData reads the intent
 * extras into fields and sets up the shared adapter before the base class loads contacts. The next
 * button goes through submitSelection to confirmSelection, which branches on whether an existing
 * group or chat contact was passed in. Back navigation does not act on the picks; it returns a
 * merged selection list as the activity result.
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChatSelectContactActivity extends ContactBaseActivity implements ContactBaseActivity.ContactLoadListener {

	/**
	 * Ids passed in through the select_contact extra; returnSelection merges or filters them and
	 * sends them back under the same key.
	 */
	List<String> selectedContacts;
	
	/**
	 * Message to forward. When it is set, a single pick shows a forwarding popup instead of
	 * opening the chat, and group creation runs without a loading indicator.
	 */
	MessageInfo transferMessage;
	
	String fromSource;
	
	/**
	 * Existing group being extended; when present, confirmSelection invites only the picks that
	 * are not already in its members string.
	 */
	Mygroup chatGroup;
	
	/**
	 * Contact of an existing one-to-one chat; its id is appended to any group built from the
	 * selection unless it is already there.
	 */
	Contactinfo chatContact;
	
	@Override
	protected void initData() {
		// The base call must run first: it creates the adapter and fills group and memberList from
		// the group extra, which the lines below use.
		super.initData();
		fromSource=getIntent().getStringExtra("from");
		chatGroup = (Mygroup) getIntent().getSerializableExtra("chat_group");
		chatContact = (Contactinfo) getIntent().getSerializableExtra("chat_contact");
		transferMessage = (MessageInfo) getIntent().getSerializableExtra("tranfer_message");
		selectedContacts = (List<String>) getIntent().getSerializableExtra("select_contact");
		changeLeftContent(this.getString(R.string.str_select_contact));
		if(group!=null){
			changeLeftContent(group.getName());
			// Drops the current user's own id from the member list parsed from the group extra.
			if(memberList!=null&&memberList.size()>0)memberList.remove(AppUtil.getCcid(getApplicationContext()));
		}
		
		if(chatGroup!=null&&!StringUtil.isEmpty(chatGroup.getMembers())){
			adapter.setGroupMembersCache(chatGroup.getMembers());
			AppLog.logWarn("members : "+chatGroup.getMembers());
		}
		
		if(chatContact!=null&&!StringUtil.isEmpty(chatContact.getCcid())){
			adapter.setGroupMembersCache(chatContact.getCcid());
		}
		
		// Select mode must be configured before loadContacts starts the background load that later
		// fills this adapter.
		adapter.initSelectMode(fromSource,true,selectHead,nextButton,selectedContacts,right_mark, group);
		loadContacts();
	}

	@Override
	protected void setListener() {
		super.setListener();
		setContactLoadListener(this);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSelection();
			}
		});
	}

	final void submitSelection() {
		// Any non-empty from value ends in confirmSelection; with no from value, the button does
		// nothing.
		if(!StringUtil.isEmpty(fromSource)){
			if(fromSource.equals("add_sms_group_member")){
				confirmSelection();
			}else{
				confirmSelection();
			}
			
		}

	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		toggleAllSelection();
	}

	/**
	 * Switches between selecting and clearing every row, based on the adapter's allSelected flag.
	 */
	private void toggleAllSelection(){
		if(adapter!=null){
			if(adapter.allSelected){
				adapter.selectAll(false);
			}else{
				adapter.selectAll(true);
			}
		}
	}

	@Override
	public void onBeforeContactsLoaded() {
		
	}

	@Override
	public void onContactsLoaded() {
		nextLayout.setVisibility(View.VISIBLE);
		selectHead.setVisibility(View.VISIBLE);
		int padding = (int) this.getResources().getDimension(R.dimen.contact_list_padding);
		listView.setPadding(0,0,0,padding);
		// With no contacts, the loading text becomes a no-selectable-contacts notice and the
		// select-all mark is not set.
		if(contactList==null||(contactList!=null&&contactList.size()==0)){
			loadingView.setText("暂无可选联系人");
			loadingView.setVisibility(View.VISIBLE);
		}else{
			changeRightMarkButton("全选");
		}
	}

	/**
	 * description:选择人员创建群组
	 */

	private void createGroupFromSelection() {
		try {
			// The user's own id goes at index 0 and each selected id at its index plus one, and
			// memberCount counts self plus every selected entry. Example: two picks give 3, so
			// requestCreateGroup takes the group path.
			JSONArray members = new JSONArray();
			int memberCount = adapter.selectedCcids.size() + 1;
			members.put(0, AppUtil.getCcid(getApplicationContext()));
			String ccid;
			for(int i=0;i<adapter.selectedCcids.size();i++){
				ccid = adapter.selectedCcids.get(i);
				if (!StringUtil.isEmpty(ccid)) {
					members.put(i + 1, ccid);
				}
			}
			if(chatContact!=null){
				ccid = chatContact.getCcid();
				if (!StringUtil.isEmpty(ccid)) {
					// The chat partner is appended only when its id is not found in the serialized
					// array, and the count rises by one. For example, one pick plus this contact
					// makes 3.
					if(!members.toString().contains(ccid)){
						members.put(members.length(), ccid);
						memberCount++;
					}
				}
			}

			String uid = AppUtil.getUuid(getApplicationContext());

			requestCreateGroup(getApplicationContext(),uid, memberCount, members.toString(),transferMessage);

		} catch (Exception e) {
			e.printStackTrace();
			// Re-enables the button so the user can retry after building the request fails.
			nextButton.setEnabled(true);
		}

	}

	private void startSingleChat() {
		// Only the first selected id is used. A type-1 chat for it is looked up, or created from
		// the contact's name if none exists.
		String ccid = adapter.selectedCcids.get(0);
		if (!StringUtil.isEmpty(ccid)) {
			Chat chat = ChatMessageUtil.findChat(ccid, 1);
			if (chat == null) {
				Contactinfo contact = ChatMessageUtil.findContactByCcid(ccid);
				chat = ChatMessageUtil.getOrCreateChat(contact.getName(), ccid, 1);
			}

			try {
				
				Contactinfo bean = ChatMessageUtil.findContactByCcid( ccid);
				// When there is a message to forward, the confirm popup replaces navigation.
				// Otherwise the chat screen opens with the chat id, the source and the target id.
				if (transferMessage != null) {
					if(bean!=null){
						showConfirmPopup(bean.getCcid(), bean.getName(), 1);
					}
					
				} else {
					startActivity(new Intent(this, ChatMessageActivity.class)
							.putExtra("sid", chat.getId()).putExtra("from", fromSource)
							.putExtra("targetId", ccid));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs on each path that reaches the end, including an empty id, so the button is usable
		// again.
		nextButton.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnSelection();
		}
		// Returning false reports the key as not consumed, after returnSelection has already
		// finished the activity.
		return false;
	}

	@Override
	protected void back() {
		returnSelection();
	}

	private void returnSelection() {
		Intent data = new Intent();
		// New picks come first. Previously passed ids are appended to the adapter's own list (the
		// same object, not a copy) unless they are already present or already quoted in the
		// group's members string.
		if(adapter!=null&&adapter.selectedCcids!=null&&adapter.selectedCcids.size()>0){
			List<String> newSelectCcids=adapter.selectedCcids;
			if(selectedContacts!=null&&selectedContacts.size()>0){
				for(String member:selectedContacts){
					if(!newSelectCcids.contains(member)&&!group.getMembers().contains("\""+member+"\"")){
						newSelectCcids.add(member);
					}
				}
			}
			selectedContacts=newSelectCcids;
		}else{
			// When there are no new picks, previously passed ids are kept only if they are not in
			// the group. With no group or empty members, selectedContacts is returned unchanged.
			if(group!=null){
				if(!StringUtil.isEmpty(group.getMembers())){
					List<String> newSelectCcids= new ArrayList<String>();
					if(selectedContacts!=null&&selectedContacts.size()>0){
						for(String member:selectedContacts){
							if(!group.getMembers().contains("\""+member+"\"")){
								newSelectCcids.add(member);
							}
						}
						selectedContacts=newSelectCcids;
					}
				}
			}
		}
		data.putExtra("select_contact", (Serializable) selectedContacts);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows the forward dialog anchored to the right mark; the two callbacks handle confirmation
	 * and dismissal.
	 */
	void showConfirmPopup(final String targetId, String chatDisplay, final int msgType) {
		PopupHelper.getInstance().showTransferMessageDialog(this,   right_mark, targetId, chatDisplay, msgType,
				new ForwardConfirmCallback(this, targetId, chatDisplay, msgType),

				new PopupDismissCallback(this));
	}

	/**=组大于等于3人 请求创建群组--------------------------------------*/
	public void requestCreateGroup(Context context,String uid, int memberCount, String strMembers,MessageInfo message){
		boolean showLoading = true;
		// More than two members, counting self, means a group request. For example, self plus one
		// pick is 2 and falls back to startSingleChat. The button is disabled before the request
		// is sent.
		if(memberCount>2){
			if(message!=null)showLoading=false;
			try {
				nextButton.setEnabled(false);
				GdnxHttpApi.getInstance().createGroup(context, uid, memberCount, strMembers.toString(),
						new CreateGroupHandler(this,this, showLoading, context, strMembers, message));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			startSingleChat();
		}
	}
	private void inviteMembers(String members) {

		if (chatGroup != null) {
			// Sends operation 3 with the JSON array of new ids; nothing is sent without chatGroup.
			GdnxHttpApi.getInstance().editGroupDetail(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
					chatGroup.getGid(), 3, members,
					new GroupOperationHandler(this,this, true, members));
		}
	}

	private void confirmSelection() {
		if (chatGroup != null) {
			try {
				if(adapter!=null){
					if(adapter.selectedCcids!=null&&adapter.selectedCcids.size()>0){
						JSONArray newMembers = new JSONArray();
						String ccid;
						for(int i=0;i<adapter.selectedCcids.size();i++){
							ccid =adapter.selectedCcids.get(i);
							// An id counts as new only if the group's members string does not
							// contain it in quotes. If that string is empty, no id is new and the
							// screen just closes with RESULT_OK.
							if (!StringUtil.isEmpty(ccid)&&!StringUtil.isEmpty(chatGroup.getMembers())&&!chatGroup.getMembers().contains("\""+ccid+"\"")) {
								newMembers.put(ccid);
							}
						}
						

						if (newMembers.length() > 0) {
							inviteMembers(newMembers.toString());
						} else {
							setResult(RESULT_OK);
							finish();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				right_mark.setEnabled(true);
			}
		} else {
			// Without a group, an existing chat contact always leads to createGroupFromSelection.
			// Otherwise one pick opens a single chat and more than one requests a group.
			if(chatContact!=null){
				createGroupFromSelection();
			}else{
				if(adapter!=null){
					if(adapter.selectedCcids!=null&&adapter.selectedCcids.size()>0){
						if (adapter.selectedCcids.size() == 1) {
							startSingleChat();
						} else {
							createGroupFromSelection();
						}
					}
				}
				
			}
		}
	}

}
