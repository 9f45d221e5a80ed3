/*
 * Backs a contact list that runs either plainly or in select mode, where each row carries a
 * checkbox. In select mode, checkStates runs parallel to contacts (-1 a locked group member shown
 * checked, 0 unchecked, 1 checked) and selectedCcids holds the chosen ccids. setContacts,
 * toggleItem and selectAll keep the two in step, then pass selectedCcids to the head strip adapter
 * and refresh the next and select-all buttons. Rows are locked by the cached members text from
 * setGroupMembersCache, which must be set before setContacts to take effect.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.widget.MyHorizontalListView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ContactSelectAdapter extends BaseAdapter {
	/**
	 * Ccids chosen so far, kept without duplicates; selectAll replaces the whole list object, so
	 * anyone holding the old reference stops seeing changes.
	 */
	public List<String> selectedCcids = new ArrayList<String>();
	/**
	 * selectMode turns on the checkboxes and all selection logic; allSelected decides the
	 * select-all button's label and is recomputed in refreshSelectButtons.
	 */
	public boolean selectMode,allSelected;
	
	// 已在群内、不可选的联系人数
	int disabledCount = 0;
	/**
	 * Both are set only in select mode; refreshSelectButtons uses selectAllButton whenever
	 * nextButton is present, so the two must be supplied together.
	 */
	TextView nextButton,selectAllButton;
	String tag = "";

	/**
	 * setContacts posts to this handler instead of notifying the list itself.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RefreshHandler(this);
	
	Mygroup group;
	
	static class ContactViewHolder {
		TextView name, letter;
		ImageView headImage;
		CheckBox checkBox;
	}

	Context context;
	List<Contactinfo> contacts;
	/**
	 * Row states indexed like contacts: -1 locked member, 0 unchecked, 1 checked. Built only by
	 * setContacts in select mode with a non-empty list.
	 */
	List<Integer> checkStates;
	/**
	 * The selection passed in at setup; selectAll restarts from a copy of it rather than from
	 * empty.
	 */
	List<String> lastSelected;
	
	/**
	 * Raw members text; a row is locked when its ccid occurs anywhere in it, by plain substring
	 * test.
	 */
	String groupMembers;
	MyHorizontalListView headList;
	
	/**
	 * Adapter for the strip of selected heads; created on the first select-mode setup and given
	 * selectedCcids after each change.
	 */
	SelectHeadAdapter headAdapter;
	DisplayImageOptions imageOptions;

	public ContactSelectAdapter(Context context, DisplayImageOptions options) {
		this.context = context;
		imageOptions = options;
	}

	/**
	 * Same setup as initSelectMode plus storing context and options; the head adapter is always
	 * created here because the field starts null.
	 */
	public ContactSelectAdapter(Context context, String tag,
			DisplayImageOptions options, boolean isSelectContact,
			MyHorizontalListView select_head, TextView right,
			List<String> listSelectLast, TextView btnSelectAll, Mygroup group) {
		this.context = context;
		imageOptions = options;
		selectMode = isSelectContact;
		this.group = group;
		this.tag = tag;
		
		if (isSelectContact) {
			headList = select_head;
			selectAllButton = btnSelectAll;
			if(headAdapter == null){
				headAdapter = new SelectHeadAdapter(context, options);
			}
			
			select_head.setAdapter(headAdapter);
			nextButton = right;
			
			// The earlier selection is merged into selectedCcids skipping duplicates, e.g. [a, b,
			// a] gives [a, b], while the head strip receives the list exactly as given.
			if (listSelectLast != null && listSelectLast.size() > 0) {
				lastSelected = listSelectLast;
				for (String ccid : listSelectLast) {
					if (!selectedCcids.contains(ccid)){
						selectedCcids.add(ccid);
					}
				}
				headAdapter.setContactIds(listSelectLast);
				headAdapter.notifyDataSetChanged();
			}
		}
		
		refreshSelectButtons();
	}

	/**
	 * Switches an existing adapter into select mode, reusing the head adapter if one exists; the
	 * previous selection is added to whatever selectedCcids already holds, not swapped in.
	 */
	public void initSelectMode(String tag, boolean isSelectContact,
			MyHorizontalListView select_head, TextView right,
			List<String> listSelectLast, TextView btnSelectAll, Mygroup group) {
		selectMode = isSelectContact;
		this.group = group;
		this.tag = tag;
		
		if (isSelectContact) {
			headList = select_head;
			selectAllButton = btnSelectAll;
			if(headAdapter == null){
				headAdapter = new SelectHeadAdapter(context, imageOptions);
			}
			
			select_head.setAdapter(headAdapter);
			nextButton = right;
			
			if (listSelectLast != null && listSelectLast.size() > 0) {
				lastSelected = listSelectLast;
				for (String ccid : listSelectLast) {
					if (!selectedCcids.contains(ccid)){
						selectedCcids.add(ccid);
					}
				}
				headAdapter.setContactIds(listSelectLast);
				headAdapter.notifyDataSetChanged();
			}
		}
		
		
		refreshSelectButtons();
	}

	public void setGroupMembersCache(String members) {
		groupMembers = members;
	}

	/**
	 * Overwrites the group's members text, which refreshSelectButtons parses as a JSON array and
	 * selectAll searches for quoted ccids; group must be non-null.
	 */
	public void updateGroupMembers(String membersForHonor) {
		group.setMembers(membersForHonor);
	}

	/**
	 * Replaces the data and, in select mode, rebuilds checkStates and disabledCount from scratch.
	 * Example: members cache containing b, selection [c], contacts a, b, c give states [0, -1, 1]
	 * and disabledCount 1.
	 */
	public void setContacts(List<Contactinfo> listContact) {
		synchronized (this) {
			contacts = listContact;
			if(selectMode && listContact!= null && listContact.size() > 0){
				checkStates = new ArrayList<Integer>();
				disabledCount = 0;
				if(selectedCcids == null){
					selectedCcids = new ArrayList<String>();
				}
				
				for (Contactinfo contact : listContact) {
					// The member check comes before the selection check, so a member ccid that is
					// also in selectedCcids still gets -1.
					if(!StringUtil.isEmpty(groupMembers) && groupMembers.contains(contact.getCcid())){
						checkStates.add(-1);
						// 禁用
						disabledCount ++ ;
						continue;
					} 
					
					if(contact != null && selectedCcids!= null && selectedCcids.size() > 0 ){
						if(selectedCcids.contains(contact.getCcid())){
							checkStates.add(1);
						}else {
							checkStates.add(0);
						}
					}else {
						checkStates.add(0);
					}
				}
			}
			// Posted as message 10000 in either mode, after the states are rebuilt.
			handler.sendEmptyMessage(10000);
		}
	}

	/**
	 * Sets every unlocked row to 1 or 0 while locked rows keep -1. The ccid list and head strip
	 * are rebuilt only when a select-all button was supplied, and nothing happens if checkStates
	 * is empty.
	 */
	public void selectAll(boolean isSelectAll) {
		synchronized (this) {
			allSelected = isSelectAll;
			AppLog.logWarn("===isSelectAll222=="+isSelectAll);
			if(checkStates != null && checkStates.size() > 0){
				for (int pos = 0; pos < checkStates.size(); pos++) {
					if(checkStates.get(pos) == -1){
						continue;
					}
					if(isSelectAll){
						checkStates.set(pos, 1);
					}else {
						checkStates.set(pos, 0);
					}
				}
			
				if(selectAllButton != null){
					selectedCcids = new ArrayList<String>();
					if(lastSelected != null && lastSelected.size() > 0){
						selectedCcids = new ArrayList<String>(lastSelected);
					}
					
					// Selecting all starts from the previous selection and adds each contact whose
					// ccid is not found in the members cache.
					if (isSelectAll) {
						if(contacts != null && contacts.size() > 0){
							for (Contactinfo contact : contacts) {
								if (!selectedCcids.contains(contact)
										&&((StringUtil.isEmpty(groupMembers)) || 
												(!StringUtil.isEmpty(groupMembers) && !groupMembers.contains(contact.getCcid())))){
									if(!selectedCcids.contains(contact.getCcid())){
										selectedCcids.add(contact.getCcid());
									}
								}
							}
						}
						selectAllButton.setText("取消");
					} else {
						// Clearing keeps only previous-selection ccids not found quoted in the
						// group's members text, e.g. members ["a","b"] with previous [a, c] leaves
						// [c].
						selectedCcids= new ArrayList<String>();
						if(group != null && !StringUtil.isEmpty(group.getMembers()) && lastSelected != null && lastSelected.size() > 0){
							for(String ccid :lastSelected){
								if(group.getMembers().contains("\""+ccid+"\"")){
									selectedCcids.remove(ccid);
								}else {
									selectedCcids.add(ccid);
								}
							}
						}
						// Group members stay disabled: the loop above skipped them, and they are
						// marked -1 again here.
						if(contacts != null && contacts.size() > 0){
							for (int pos = 0; pos < contacts.size(); pos++) {
								Contactinfo  contact = contacts.get(pos);
								if(contact != null && !StringUtil.isEmpty(contact.getCcid()) &&
										(!StringUtil.isEmpty(groupMembers) && groupMembers.contains(contact.getCcid()))) {
									checkStates.set(pos, -1);
									continue;
								} 
								
							}
						}
						selectAllButton.setText("全选");
					}
					
					if(headAdapter != null){
						headAdapter.setContactIds(selectedCcids);
						headAdapter.notifyDataSetChanged();
					}
				}
				
				notifyDataSetChanged();
				refreshSelectButtons();
			}
		
			
		}
	}

	@Override
	public int getCount() {
		if(contacts == null || contacts.size() <= 0){
			return 0;
		}else {
			return contacts.size();
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise List.get throws for a position out of
	 * range.
	 */
	@Override
	public Contactinfo getItem(int position) {
		if(contacts != null && contacts.size() > 0){
			return contacts.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;

		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
			holder.letter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.name = (TextView) convertView.findViewById(R.id.tvStudentName);
			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckSelect);
			
			if(selectMode){
				holder.checkBox.setVisibility(View.VISIBLE);
			} 
			
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		// Any failure while binding is printed and the view is still returned, possibly only
		// partly filled.
		try {
			if(contacts != null && contacts.size() > 0){
				Contactinfo bean = contacts.get(position);
				if (bean != null) {
					holder.name.setText(bean.getName());
					
					// Type 2 contacts get a blue name and all others the dark text color; both
					// branches set it because views are reused.
					if (bean.getType() == 2) {
						holder.name.setTextColor(context.getResources().getColor(R.color.blue));
					} else {
						holder.name.setTextColor(context.getResources().getColor(R.color.DarkText));
					}
					
					ImageUtils.displayImage(
						context,
						ImageUtils.getContactThumbUrl(bean.getCcid(), 128),
						holder.headImage,
						imageOptions);
					
					// 取拼音首字符作为分组字母
					
					if (position > 0) {
						// 大于0 ， 当前和前一个如果相同则不显示，否则显示
						if (getSortLetter(position - 1).equals(getSortLetter(position))) {
							// Example: pinyin li, liu, wang show l at row 0, nothing at row 1 and
							// w at row 2; a contact without pinyin gives an empty letter.
							holder.letter.setVisibility(View.GONE);
						} else {
							holder.letter.setVisibility(View.VISIBLE);
							holder.letter.setText(getSortLetter(position));
						}
					} else { // = 0第一个
						holder.letter.setVisibility(View.VISIBLE);
						holder.letter.setText(getSortLetter(position));
					}
					
					bindCheckState(holder, position);
					
					// Listeners are recreated on every bind so they carry this row's position and
					// contact, not those of the row the view showed before.
					convertView.setOnClickListener(new ContactClickListener(this,position,bean));
					holder.checkBox.setOnClickListener(new ContactCheckClickListener(this, position));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return convertView;
	}



	/**
	 * A locked member shows checked but disabled. Out-of-range positions and unknown states leave
	 * the recycled checkbox as it was.
	 */
	private void bindCheckState(ContactViewHolder holder, int position) {
		if(selectMode && checkStates != null && checkStates.size() > 0 && position < checkStates.size()){
			int state = checkStates.get(position);
			switch (state) {
			case 0:
				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(true);
				break;
			case 1:
				holder.checkBox.setChecked(true);
				holder.checkBox.setEnabled(true);
				break;
			case -1:
				holder.checkBox.setChecked(true);
				holder.checkBox.setEnabled(false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Flips a row between 0 and 1 and mirrors it in selectedCcids, ignoring locked rows. Needs
	 * checkStates, so setContacts must have run in select mode with contacts, and needs
	 * headAdapter.
	 */
	protected void toggleItem(int position) {
		if(selectMode && checkStates.get(position) != -1){
			if(selectedCcids == null){
				selectedCcids = new ArrayList<String>();
			}
			
			Contactinfo bean = getItem(position);
			
			int checkStatus = checkStates.get(position);
			switch (checkStatus) {
			case 0:
				checkStatus = 1;
				break;
			case 1:
				checkStatus = 0;
				break;
			}
			
			checkStates.set(position, checkStatus);

			if (bean != null && selectedCcids != null) {
				if (checkStatus == 1) {
					if (!selectedCcids.contains(bean.getCcid())) {
						selectedCcids.add(bean.getCcid());
					}
				} else {
					if (selectedCcids.contains(bean.getCcid())) {
						selectedCcids.remove(bean.getCcid());
					}
				}
				// The head strip, buttons and list are refreshed only when the row has a contact.
				headAdapter.setContactIds(selectedCcids);
				headAdapter.notifyDataSetChanged();
				refreshSelectButtons();
				notifyDataSetChanged();
			}
		}
	}

	// 刷新"下一步"和"全选"按钮的状态
	final void refreshSelectButtons() {
		if(nextButton != null && selectMode ){
			
			// When every contact is a locked member, both buttons are hidden and the labels are
			// left unchanged.
			if(contacts != null && contacts.size() == disabledCount){
				nextButton.setVisibility(View.GONE);
				selectAllButton.setVisibility(View.GONE);
				return;
			}else {
				nextButton.setVisibility(View.VISIBLE);
				selectAllButton.setVisibility(View.VISIBLE);
			}
			
			String strNext = context.getString(R.string.str_next);
			if (selectedCcids != null && selectedCcids.size() > 0) {
				AppLog.logWarn("=====listSelect.size()=="+selectedCcids.size());
				nextButton.setEnabled(true);
				if(contacts != null && contacts.size() > 0){
					int count = 0;
					// Counts rows in state 1 or -1.
					for (int state : checkStates) {
						if(state == 1 ||state == -1){
							count ++;
						}
					}
					// allSelected is recomputed only when the members JSON has exactly one more
					// entry than contacts. Example: 5 members, 4 contacts and 4 rows counted give
					// 4 + 1 == 5, so true; 3 rows gives false. Otherwise the earlier value stands,
					// and a parse failure is printed and ignored.
					if(group != null && !StringUtil.isEmpty(group.getMembers())){
						try {
							JSONArray members = new JSONArray(group.getMembers());
							AppLog.logWarn("===isSelectAll333=="+count+"===member===="+members.length());
							if(contacts.size() + 1 == members.length()){
								if(count + 1 == members.length()){
									allSelected = true;
								}else {
									allSelected = false;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if(allSelected){
						selectAllButton.setText("取消");
					}else {
						allSelected = false;
						selectAllButton.setText("全选");
					}
				}
				
				// E.g. 3 chosen ccids give the next text followed by (3); the count can include
				// previous-selection ccids not in the list.
				nextButton.setText(strNext + "(" + selectedCcids.size() + ")");
			} else {
				// An empty selection always turns select-all off.
				allSelected = false;
				selectAllButton.setText("全选");
				nextButton.setText(strNext);
			}
		}
	}

	/**
	 * First character of the pinyin, or an empty string when the contact or its pinyin is missing.
	 */
	public String getSortLetter(int position) {
		Contactinfo contact = getItem(position);
		if(contact != null && !StringUtil.isEmpty(contact.getPinyin())){
			return contact.getPinyin().substring(0, 1);
		}else {
			return "";
		}
	}

	/**
	 * 根据分类首字母的Char值获取其第一次出现的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// The int section is compared to the char numerically and case matters, so 66 ('B')
		// matches pinyin starting with B but not b; empty pinyin is skipped and any exception
		// gives -1.
		try {
			if(contacts != null && contacts.size() > 0){
				for (int i = 0; i < getCount(); i++) {
					String sortStr = contacts.get(i).getPinyin();
					if (StringUtil.isEmpty(sortStr)) {
						continue;
					}
					char firstChar = sortStr.charAt(0);
					if (firstChar == section) {
						return i;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return -1;
		
	}
}
