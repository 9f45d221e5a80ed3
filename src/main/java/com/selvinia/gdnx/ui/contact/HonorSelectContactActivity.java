/*
 * Lets the user pick contacts from a group and returns their CC ids in the result extra
 * "select_contact". initData reads the caller's source and earlier selection, drops the user's own
 * id from the member list, puts the adapter into select mode and starts loading. Before the load
 * completes, onContactsFiltered keeps only type-1 contacts and passes their ids to the adapter as
 * the group members. The right mark toggles select-all. The back button and back key both go
 * through finishWithSelection, which merges the adapter's picks with the earlier selection.
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.adapter.ContactSelectAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HonorSelectContactActivity extends ContactBaseActivity implements ContactBaseActivity.ContactLoadListener {

    /**
     * The selection passed in by the caller; finishWithSelection may replace it with the merged
     * list it returns.
     */
    List<String> selectedContacts;

    String       fromSource;

    @Override
    protected void initData() {
        super.initData();
        fromSource = getIntent().getStringExtra("from");
        selectedContacts = (List<String>) this.getIntent().getSerializableExtra("select_contact");

        Mygroup group = this.group;
        if (group != null) {
            changeLeftContent(group.getName());

            List<String> memberList = this.memberList;
            if (memberList != null && memberList.size() > 0) {
                // Removes the signed-in user's own CC id so that it can never be offered for
                // selection.
                this.memberList.remove(AppUtil.getCcid(getApplicationContext()));
            }

            // Hands the adapter the header, next button, right mark, group and earlier selection
            // so it can drive them while in select mode.
            adapter.initSelectMode(fromSource, true, this.selectHead, this.nextButton, selectedContacts, right_mark,this.group);
            loadContacts();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.setContactLoadListener(this);

        this.nextButton.setOnClickListener(new HonorSelectConfirmListener(this));
    }

    /**
     * 全选
     */
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        toggleSelectAll();
    }

    /**
     * 返回已选联系人
     */
    final void returnSelectedContacts() {
        // Returns only the adapter's current picks and sets the smsgroupmembers_has_choosed_over
        // flag; earlier selections are not merged here.
        Intent data = new Intent();
        data.putExtra("select_contact", (Serializable) adapter.selectedCcids);
        data.putExtra("smsgroupmembers_has_choosed_over", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onContactsLoaded() {
        List<Contactinfo> contactList = this.contactList;
        if (contactList == null || contactList != null && contactList.size() == 0) {
            loadingView.setText("暂无可选联系人");
            loadingView.setVisibility(View.VISIBLE);
        }else{
            // With contacts present, the list gets bottom padding so it clears the next bar, which
            // is shown, and the select header is hidden.
            this.changeRightMarkButton("全选");
            this.listView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.contact_list_padding));
            this.nextLayout.setVisibility(View.VISIBLE);
            this.selectHead.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes with the merged selection; the method returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithSelection();
        }

        return false;
    }

    @Override
    protected void back() {
        finishWithSelection();
    }

    /**
     * 全选或者全不选
     */
    private void toggleSelectAll() {
        ContactSelectAdapter adapter = this.adapter;
        if (adapter != null) {
            // allSelected decides the direction: if everything is selected, all are cleared, and
            // otherwise all are selected.
            if (adapter.allSelected) {
                adapter.selectAll(false);
            } else {
                adapter.selectAll(true);
            }
        }
    }

    /**
     * 直接返回时，判断是否需要传回选择列表
     */
    private void finishWithSelection() {
        Intent data = new Intent();
        List<String> listData;
        // Earlier selections that are not group members are appended to the adapter's own list,
        // which is then returned. Membership is tested with the whole quoted ccid in the members
        // text. Example: adapter [a], earlier [a,b,c] and members ["c"] give [a,b].
        if (adapter != null && adapter.selectedCcids != null &&
                        adapter.selectedCcids.size() > 0) {
            listData = adapter.selectedCcids;
            if (selectedContacts != null && selectedContacts.size() > 0) {
                for(String ccid : selectedContacts){
                    if(!listData.contains(ccid) && !group.getMembers().contains("\"" + ccid + "\"")){
                        listData.add(ccid);
                    }
                }
            }
            selectedContacts = listData;
        } else {
            // With no adapter picks, earlier selections that are not already group members are
            // returned, for example earlier [b,c] with members ["c"] gives [b]. With a null group
            // or empty members, or no earlier selection, selectedContacts is returned unchanged.
            if (group != null && !StringUtil.isEmpty(group.getMembers())) {
                listData = new ArrayList<String>();
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    for(String ccid : selectedContacts){
                        if(!group.getMembers().contains("\"" + ccid + "\"")){
                            listData.add(ccid);
                        }
                    }
                    selectedContacts = listData;
                }
            }
        }

        // This extra can be null when there was no earlier selection and the adapter has no picks.
        data.putExtra("select_contact", (Serializable) selectedContacts);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Keeps type-1 contacts as the list to show and removes type-2 CC ids from memberList. The
     * kept ids plus the user's own id form the member string, for example a and b give "[a,b,me]".
     * With no type-1 contacts the string stays "[]", and an empty or null input changes nothing.
     */
    public void onContactsFiltered(List<Contactinfo> filterdlist) {
        if (filterdlist != null && filterdlist.size() > 0) {
            String memberStr = "[]";

            StringBuilder sb = new StringBuilder();
            List<Contactinfo> afterFilterList = new ArrayList<Contactinfo>();
            for (int i = 0; i < filterdlist.size(); i++) {
                Contactinfo baseInfo = filterdlist.get(i);
                if (baseInfo.getType() == 1) {
                    afterFilterList.add(baseInfo);
                    sb.append(baseInfo.getCcid() + ",");
                }else if (baseInfo.getType() == 2){
                    memberList.remove(baseInfo.getCcid());
                }
            }

            if (sb.toString().length() > 0) {
                // Drops the trailing comma left by the loop before wrapping the ids in brackets.
                memberStr = sb.toString().substring(0, sb.toString().length() - 1);
                memberStr = "[" + memberStr + "," + AppUtil.getCcid(this) + "]";
            }
            adapter.updateGroupMembers(memberStr);

            contactList = afterFilterList;
        }
    }

    @Override
    public void onBeforeContactsLoaded() {
        // Runs the type filter on the loaded list before the load is reported as finished.
        onContactsFiltered(contactList);
    }



}
