/*
 * Lets the user pick SMS recipients from a group's members, reusing ContactBaseActivity's loading
 * and adapter. initData reads the caller's source and earlier picks, drops the current user from
 * the member list and starts loading; class groups are filtered before display. The left title
 * button toggles select-all, the right one returns the adapter's selection, and Back returns that
 * selection merged with earlier picks, minus ccids already in the group.
 */
package com.selvinia.gdnx.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmsSelectContactActivity extends ContactBaseActivity implements ContactBaseActivity.ContactLoadListener {
    String fromSource;
    List<String> selectedContacts;

    @Override
    protected void initData() {
        super.initData();
        fromSource = getIntent().getStringExtra("from");
        selectedContacts = (List<String>) getIntent().getSerializableExtra("select_contact");
        changeCenterContent(getString(R.string.str_sms_choosereceiver));
        // Without a group nothing is configured or loaded, so the screen stays empty.
        if (group != null) {
            hideBack();
            if (memberList != null && memberList.size() > 0) {
                memberList.remove(AppUtil.getCcid(getApplicationContext()));
            }
            Mygroup mChatGroup = group;
            // Class groups reach the adapter as a separate Mygroup object holding only the copied
            // fields below.
            if (AppUtil.isClassGroup(group)) {
                mChatGroup = new Mygroup();
                mChatGroup.setGid(group.getGid());
                mChatGroup.setMembers(group.getMembers());
                mChatGroup.setIsowner(group.getIsowner());
                mChatGroup.setPid(group.getPid());
                mChatGroup.setPname(group.getPname());
                mChatGroup.setName(group.getName());
                mChatGroup.setType(group.getType());
                mChatGroup.setCcid(group.getCcid());
                mChatGroup.setChooseStatus(group.getChooseStatus());
                mChatGroup.setChooseContent(group.getChooseContent());
            }
            adapter.initSelectMode(fromSource, true, selectHead, nextButton, selectedContacts, left, mChatGroup);
            loadContacts();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.setContactLoadListener(this);
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        if (adapter != null && adapter.selectedCcids != null
                && adapter.selectedCcids.size() > 0) {
            returnSelectedContacts();
        } else {
            ToastUtil.show(getApplicationContext(), "请选择联系人");
        }
    }

    /**
     * Unlike Back, this returns the adapter's list as it is, without merging earlier picks, and
     * flags that choosing is over.
     */
    private void returnSelectedContacts() {
        Intent intent = new Intent();
        intent.putExtra("select_contact", (Serializable) adapter.selectedCcids);
        intent.putExtra("smsgroupmembers_has_choosed_over", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onContactsLoaded() {
        // Hides the base screen's next bar and selection header, because this screen confirms from
        // the title bar instead.
        nextLayout.setVisibility(View.GONE);
        selectHead.setVisibility(View.GONE);
        // With no contacts, an empty-state text replaces the list and the select-all button is
        // hidden.
        if (contactList == null || (contactList != null && contactList.size() == 0)) {
            loadingView.setText("暂无可选联系人");
            loadingView.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
        } else {
            changeLeftContent("全选");
            changeRightMarkButton("确定");
            hideBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so Back goes only through finishWithSelection, which always sets
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithSelection();
        }
        return false;
    }
    /**
     * Repurposed: the left title button toggles select-all instead of closing the screen.
     */
    @Override
    protected void back() {
        toggleSelectAll();
    }

    private void toggleSelectAll() {
        if (adapter != null) {
            if (adapter.allSelected) {
                adapter.selectAll(false);
            } else {
                adapter.selectAll(true);
            }
        }
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        // With picks in the adapter, earlier picks that are not yet chosen and not group members
        // are appended in place to the adapter's own list.
        if (adapter != null && adapter.selectedCcids != null && adapter.selectedCcids.size() > 0) {
            List<String> temp = adapter.selectedCcids;
            if (selectedContacts != null && selectedContacts.size() > 0) {
                for (String selectedCcid : selectedContacts) {
                    if (!temp.contains(selectedCcid)
                            && !group.getMembers().contains("\"" + selectedCcid + "\"")) {
                        temp.add(selectedCcid);
                    }
                }
            }
            selectedContacts = temp;
        } else if (group != null && !StringUtil.isEmpty(group.getMembers())) {
            List<String> temp = new ArrayList<String>();
            if (selectedContacts != null && selectedContacts.size() > 0) {
                for (String selectedCcid : selectedContacts) {
                    if (!group.getMembers().contains("\"" + selectedCcid + "\"")) {
                        temp.add(selectedCcid);
                    }
                }
                selectedContacts = temp;
            }
        }
        // The result carries null when neither the adapter nor the caller supplied any ccids.
        intent.putExtra("select_contact", (Serializable) selectedContacts);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBeforeContactsLoaded() {
        if (AppUtil.isClassGroup(group)) {
            applyContactFilter(contactList);
        }
    }

    /**
     * Keeps type 1 contacts and also removes type 2 ccids from memberList; other types are dropped
     * only from the shown list.
     */
    public void applyContactFilter(List<Contactinfo> list) {
        if (list != null && list.size() > 0) {
            String members = "[]";
            StringBuilder sb = new StringBuilder();
            List<Contactinfo> afterFilterList = new ArrayList<Contactinfo>();
            for (int i = 0; i < list.size(); i++) {
                Contactinfo ci = list.get(i);
                if (ci.getType() == 1) {
                    afterFilterList.add(ci);
                    sb.append(ci.getCcid() + ",");
                } else if (ci.getType() == 2) {
                    memberList.remove(ci.getCcid());
                }
            }
            // kept ccids plus the current user's, as a bracketed list
            if (sb.toString().length() > 0) {
                // Strips the trailing comma: with ccids c1 and c2 kept, "c1,c2," becomes "c1,c2"
                // and members becomes "[c1,c2,me]", where me is the user's ccid; with nothing kept
                // it stays "[]".
                String str = sb.toString().substring(0,
                        sb.toString().length() - 1);
                members = "[" + str + "," + AppUtil.getCcid(this) + "]";
            }
            adapter.updateGroupMembers(members);
            contactList = afterFilterList;
        }
    }
}
