/*
 * Score entry screen for a group's members, with two tabs switching between EditScoreNumbFragment
 * and EditScoreLevelFragment. initData reads the Mygroup extra, registers as a GroupSubject
 * observer and starts loading members through EditScoreLoadContactsTask and a WeakRefHandler
 * subclass driven by numeric message codes. requestContactBatches splits the member id array into
 * messages of at most 50 ids. refreshContacts sorts the loaded contacts and redraws the current
 * tab. The right-hand button hands saving to whichever fragment is showing.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.notice.fragment.EditScoreLevelFragment;
import com.selvinia.gdnx.ui.notice.fragment.EditScoreNumbFragment;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.PinyinComparator;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.litepal.LitePal;

public class EditScoreActivity extends BaseActivity implements
        GroupDataObserver {
    Mygroup group;
    /**
     * Must be non-null before requestContactBatches runs, which reads its length directly.
     */
    JSONArray memberCcids;
    /**
     * Replaced rather than cleared by loadMembers, loadContactsFromDb and refreshContacts; only a
     * non-empty list lets showTab schedule a fragment refresh.
     */
    List<Contactinfo> contacts = new ArrayList<Contactinfo>();
    List<Contactinfo> members = new ArrayList<Contactinfo>();
    @SuppressLint("HandlerLeak")
    WeakRefHandler handler = new EditScoreHandler(this, this);
    EditScoreNumbFragment numbFragment;
    EditScoreLevelFragment levelFragment;
    int currentTab;
    boolean dirty;
    /**
     * Set when requestContactBatches queues its messages; while true, refreshContacts keeps the
     * progress dialog open, and a matching onGroupStatusChanged clears it.
     */
    boolean fetching = false;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.activity_edit_score, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        loadGroupFromIntent();
        GroupSubject.getInstance().addObserver(this);
        changeLeftContent("录入成绩");
        showTabView("分数", "评价");
        showTab(0);
        loadMembers();
    }

    private void showTab(int position) {
        currentTab = position;
        // Hides both fragments, then adds the chosen one on first use or shows it again, so each
        // fragment is created once and kept.
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (position) {
            case 0:
                if (numbFragment == null) {
                    numbFragment = new EditScoreNumbFragment();
                    ft.add(R.id.content_layout, numbFragment);
                } else {
                    ft.show(numbFragment);
                }
                ft.commit();
                if (this.contacts != null && this.contacts.size() > 0) {
                    // Posted with a delay instead of run now because commit only schedules the
                    // transaction, so the fragment may not be attached yet.
                    layout_center.postDelayed(
                            new NumbFragmentRefreshRunnable(this), 100);
                }
                break;
            case 1:
                if (levelFragment == null) {
                    levelFragment = new EditScoreLevelFragment();
                    ft.add(R.id.content_layout, levelFragment);
                } else {
                    ft.show(levelFragment);
                }
                ft.commit();
                if (this.contacts != null && this.contacts.size() > 0) {
                    layout_center.postDelayed(new LevelFragmentRefreshRunnable(this),
                            50);
                }
                break;
            default:
                break;
        }
    }

    private void hideFragments(android.support.v4.app.FragmentTransaction ft) {
        if (numbFragment != null) {
            ft.hide(numbFragment);
        }
        if (levelFragment != null) {
            ft.hide(levelFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.logWarnTagged("EditScoreActivity", "ondestroy");
        GroupSubject.getInstance().removeObserver(this);
        hideSoftInput();
    }

    private void loadGroupFromIntent() {
        group = (Mygroup) getIntent().getSerializableExtra("group");
    }

    /**
     * 载入数据
     */
    @SuppressLint("DefaultLocale")
    private void loadMembers() {
        try {
            contacts = new ArrayList<Contactinfo>();
            showProgressDialog();
            // A group with no member string skips the task and sends 10000 straight to the
            // handler; any exception here is swallowed.
            if (group.getMembers() != null) {
                startLoadTask();
            } else {
                handler.sendEmptyMessage(10000);
            }
        } catch (Exception e) {
        }
    }

    protected synchronized void refreshContacts() {
        try {
            if (this.contacts != null && this.contacts.size() > 0) {
                changeRightMarkButton("确定");
                if (group != null && !StringUtil.isEmpty(group.getMembers())) {
                    JSONArray json = new JSONArray(group.getMembers());
                    // If fewer members are held than the group's member JSON lists, for example 30
                    // of 45, the handler gets 10004; otherwise the dialog closes.
                    if (members.size() < json.length()) {
                        handler.sendEmptyMessage(10004);
                    } else {
                        dismissProgressDialog();
                    }
                }
                Collections.sort(contacts, new PinyinComparator(this));
                showTab(currentTab);
            } else {
                contacts = new ArrayList<Contactinfo>();
                hideRight();
            }
            if (!fetching) {
                dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final synchronized void startLoadTask() {
        // The lock on contacts is held only while execute() is called.
        synchronized (contacts) {
            new EditScoreLoadContactsTask(this).execute();
        }
    }

    protected void requestContactBatches() {
        fetching = true;
        // Up to 50 ids go in one 10005 message. More are split: 120 ids give 120 / 50 = 2 pages
        // plus 1 for the remainder 20, so three messages holding 50, 50 and 20. Exactly 100 ids
        // give two messages of 50.
        if (memberCcids.length() > 0) {
            if (memberCcids.length() > 50) {
                int contactBatches = memberCcids.length() / 50;
                int remaining = memberCcids.length() % 50;
                if (remaining > 0) {
                    contactBatches += 1;
                }
                for (int i = 0; i < contactBatches; i++) {
                    // Each page string comes from ChatMessageUtil.getMemberPage, given the full id
                    // array, the page index and the page count; contactNumber is the size expected
                    // for that page.
                    String strMembers = ChatMessageUtil.getMemberPage(
                            memberCcids.toString(), i, contactBatches);
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    if (i != contactBatches - 1) {
                        holder.contactNumber = 50;
                    } else {
                        if (remaining > 0) {
                            holder.contactNumber = remaining;
                        } else {
                            holder.contactNumber = 50;
                        }
                    }
                    holder.strCcids = strMembers;
                    msg.obj = holder;
                    msg.what = 10005;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                ContactHolder holder = new ContactHolder();
                holder.strCcids = memberCcids.toString();
                holder.contactNumber = memberCcids.length();
                msg.obj = holder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        } else {
            // An empty id array sends 10000, the same code used when the group has no member
            // string; fetching stays true here.
            handler.sendEmptyMessage(10000);
        }
    }

    public void loadContactsFromDb() {
        contacts = LitePal.where("ccid!=?", "").find(Contactinfo.class);
    }

    @Override
    public void onGroupLoaded() {

    }

    @Override
    public void onGroupCleared() {

    }

    @Override
    public void onGroupStatusChanged(Mygroup group, String unadd, int state) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Only while connected, and only for state 1 on the same gid as this screen's group,
            // does fetching end and 10004 go out; any other update, and any update while offline,
            // sends 10007.
            if (state == 1 && group != null
                    && !StringUtil.isEmpty(group.getGid())
                    && group.getGid().equals(this.group.getGid())) {
                fetching = false;
                handler.sendEmptyMessage(10004);
            } else {
                handler.sendEmptyMessage(10007);
            }
        } else {
            handler.sendEmptyMessage(10007);
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        hideSoftInput();
        // Saving goes to the current tab's fragment; a fragment that was never created is skipped.
        if (currentTab != 0) {
            if (levelFragment != null) {
                levelFragment.saveAndFinish();
            }
        } else {
            if (numbFragment != null) {
                numbFragment.saveAndFinish();
            }
        }
    }

    @Override
    public void tabLeftClick() {
        super.tabLeftClick();
        showTab(0);
    }

    @Override
    public void tabRightClick() {
        super.tabRightClick();
        hideSoftInput();
        showTab(1);
    }
}
