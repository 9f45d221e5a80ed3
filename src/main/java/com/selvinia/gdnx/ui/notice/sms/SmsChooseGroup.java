/*
 * Lets the user pick recipient groups for an SMS or an announcement, or for an honor-list entry
 * when opened with key_from_honoradd. The groups come from AppUtil.getType1390Groups and are shown
 * through SmsChooseGroupAdapter. Work runs through SmsChooseGroupHandler: loadGroups,
 * applyChooseState and onGroupLoaded send message codes to it, while tapping a group or returning
 * from a contact picker posts tasks to it. Selections are kept per group id in selectedMembers.
 * rightMarkClick flattens them through collectSelectedCcids, then either starts the next screen or
 * returns a result, and saves the choices to the "sms_choose_status" preferences. memberCounts and
 * filteredCounts cache member totals per group.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.adapter.SmsChooseGroupAdapter;
import com.selvinia.gdnx.ui.honor.HonorAdd;
import com.selvinia.gdnx.ui.notice.bannounce.WriteAnnounceActivityNew;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.SmsGroupPidComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SmsChooseGroup extends BaseActivity implements GroupDataObserver, SmsChooseGroupAdapter.ChooseGroupListener {

    public static final String KEY_FROM_SMSCHOOSEGROUP = "key_from_smschoosegroup";
    private ListView listView;

    List<Mygroup> groups;
    private List<String> selectedCcids;
    List<String> preselectedCcids;
    /**
     * Maps each group id to the ccids chosen in that group. collectSelectedCcids and
     * saveChooseStatus read it, and an empty gid in applyChooseState clears it.
     */
    HashMap<String, List<String>> selectedMembers;
    /**
     * Per-gid count of class-group members left after filterSelfFromMembers.
     * getFilteredMemberCount stores an entry only when the count is above zero.
     */
    HashMap<String, Integer> filteredCounts;
    /**
     * Per-gid member count that leaves out the current user, created lazily by countMembers or
     * getMemberCount and reused on later calls.
     */
    HashMap<String, Integer> memberCounts;
    HashSet<String> selectedCcidSet;
    SmsChooseGroupAdapter adapter;
    private SmsGroupPidComparator groupComparator;
    /**
     * Id of the group being edited. applyChooseState matches groups against this field, not
     * against its own gid parameter.
     */
    String gid;
    SharedPreferences prefs;
    final String TAG = SmsChooseGroup.class.getSimpleName();
    private int fromType;
    private boolean isNextStep = false;
    /**
     * Read once, when the activity object is constructed. parseCcids and countMembers compare
     * against this value.
     */
    private String selfCcid = AppUtil.getCcid(this);
    private final int MODE_ONE = 1, MODE_TWO = 2, MODE_THREE = 3;


    boolean fromHonorAdd = false;
    boolean defaultFlag = true;
    WeakRefHandler handler = new SmsChooseGroupHandler(this, this);

    /**
     * 中心区域
     */
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_smschoosegroup, null);
    }

    /**
     * 查找控件
     */
    @Override
    protected void findViews() {
        listView = findViewById(R.id.smschoosegroup_lv);
    }

    /**
     * 控件事件
     */
    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new ChooseGroupItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns its chosen ccids under "select_contact". In honor-add mode they
            // go straight back with gid as this screen's result; otherwise a ChooseGroupLoadTask
            // processes them on the handler.
            List<String> ccids = (List<String>) data.getSerializableExtra("select_contact");
            if (fromHonorAdd) {
                Intent i = new Intent(this, HonorAdd.class);
                i.putExtra("key_sms_sendccids", (Serializable) ccids);
                i.putExtra("key_gid", gid);
                setResult(RESULT_OK, i);
                finish();
            } else {
                ChooseGroupLoadTask task = new ChooseGroupLoadTask(this, ccids);
                handler.post(task);
            }
        }
    }


    /**
     * For groups that are not class groups, returns the input unchanged, including null. For class
     * groups, returns a new list without type-2 contacts, or null when the input is null or empty.
     * Example: ["a","b"] where b is type 2 gives ["a"].
     */
    synchronized List<String> filterValidCcids(String gid, List<String> ccids) {
        if (!AppUtil.isClassGroupById(gid))
            return ccids;
        if (ccids != null && ccids.size() > 0) {
            List<String> newList = new ArrayList<>();
            for (int i = 0; i < ccids.size(); i++) {
                String ccid = ccids.get(i);
                if (!AppUtil.isType2Contact(ccid))
                    newList.add(ccid);
            }
            return newList;
        }
        return null;
    }

    /**
     * Updates the choose status and label of the group whose gid equals the gid field, from the
     * chosen count num. Status is 0 with an empty label when num is 0, 2 with a count label when
     * num is above 0, and 1 when num equals the group's member count. Example: 3 chosen out of 10
     * gives status 2, and 10 out of 10 gives status 1. It then sends MODE_ONE and MODE_THREE to
     * the handler. An empty gid instead clears the selections and groups and sends 100001.
     */
    final synchronized void applyChooseState(String gid, int num) {
        if (!TextUtils.isEmpty(gid)) {
            String choosecontent = "";
            int status = 0;
            if (num > 0) {
                choosecontent = "已选中" + num + "人";
                status = 2;
            }
            for (Mygroup group : groups) {
                // In honor-add mode every group is reset before the match, and the loop does not
                // break, so at most the matched group keeps a choose status.
                if (fromHonorAdd) {
                    group.setChooseContent("");
                    group.setChooseStatus(0);
                }
                if (this.gid.equals(group.getGid())) {
                    String members = group.getMembers();
                    // The class group's stored members string is replaced with the filtered one,
                    // which has no self and no type-2 contacts. This changes the Mygroup in the
                    // list.
                    if (AppUtil.isClassGroup(group)) {
                        members = filterSelfFromMembers(group.getMembers());
                        group.setMembers(members);
                    }
                    int filterNum = getFilteredMemberCount(group);
                    int memberNum = 0;
                    // The filtered count is used only when it is above num. Otherwise its cached
                    // entry is dropped and countMembers gives the total. Example: filtered count 8
                    // with num 8 falls through to countMembers.
                    if (filterNum != -1 && filterNum > num)
                        memberNum = filterNum;
                    else {
                        if (filteredCounts != null && filteredCounts.containsKey(group.getGid()))
                            filteredCounts.remove(group.getGid());
                        memberNum = countMembers(group, members);
                    }
                    AppLog.logWarnTagged(TAG, "memberNum : " + memberNum + " ,chooseNum : " + num);
                    // Needs memberNum above zero, so an empty group with no choices never shows as
                    // fully selected.
                    if (memberNum == num && memberNum > 0) {
                        status = 1;
                        choosecontent = "已全选";
                    }
                    group.setChooseStatus(status);
                    group.setChooseContent(choosecontent);
                    if (!fromHonorAdd)
                        break;
                }
            }
            handler.sendEmptyMessage(MODE_ONE);
            handler.sendEmptyMessage(MODE_THREE);
        } else {
            // An empty gid resets all choice state and asks the handler, through code 100001, to
            // start over.
            if (selectedMembers != null)
                selectedMembers.clear();
            if (groups != null)
                groups.clear();
            handler.sendEmptyMessage(100001);
        }
    }

    /**
     * Returns the cached filtered count when one exists. Otherwise, for class groups, it returns
     * the length of the filtered members array. It returns -1 for non-class groups, when no
     * members are left after filtering, or on any exception.
     */
    private int getFilteredMemberCount(Mygroup group) {
        try {
            if (filteredCounts != null && filteredCounts.size() > 0 && filteredCounts.containsKey(group.getGid())) {
                return filteredCounts.get(group.getGid());
            }
            if (group != null) {
                String members = group.getMembers();
                if (AppUtil.isClassGroup(group)) {
                    String newMembers = filterSelfFromMembers(members);
                    if (!TextUtils.isEmpty(newMembers)) {
                        int newNum = new JSONArray(newMembers).length();
                        if (newNum > 0)
                            filteredCounts.put(group.getGid(), newNum);
                        return newNum;
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns the cached count for the group when present. Otherwise it parses members, subtracts
     * one when the raw string contains selfCcid (a substring test), and caches the result.
     * Example: five ccids including the user's give 4. Empty or unparsable members give 0, which
     * is not cached.
     */
    int countMembers(Mygroup group, String members) {
        try {
            if (memberCounts != null && memberCounts.size() > 0 && memberCounts.containsKey(group.getGid())) {
                return memberCounts.get(group.getGid());
            }
            if (!TextUtils.isEmpty(members)) {
                JSONArray arr = new JSONArray(members);
                int count = arr.length();
                if (!TextUtils.isEmpty(selfCcid) && members.contains(selfCcid))
                    count = arr.length() - 1;
                if (memberCounts == null)
                    memberCounts = new HashMap();
                memberCounts.put(group.getGid(), Integer.valueOf(count));
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same counting and caching as countMembers, but it reads the members string from the group
     * itself rather than taking it as a parameter.
     */
    private int getMemberCount(Mygroup group) {
        try {
            if (memberCounts != null && memberCounts.size() > 0 && memberCounts.containsKey(group.getGid())) {
                return memberCounts.get(group.getGid());
            }
            String members = group.getMembers();
            if (!TextUtils.isEmpty(members)) {
                JSONArray arr = new JSONArray(members);
                int count = arr.length();
                if (!TextUtils.isEmpty(selfCcid) && members.contains(selfCcid))
                    count = arr.length() - 1;
                if (memberCounts == null)
                    memberCounts = new HashMap();
                memberCounts.put(group.getGid(), Integer.valueOf(count));
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    protected void initData() {
        // The observer is removed again in onDestroy.
        GroupSubject.getInstance().addObserver(this);
        getIntentData();
        changeRightMarkButton("编辑短信");
        changeLeftContent("放弃");
        // Honor-add mode replaces the left label and hides the right button, so the only way out
        // is back().
        if (fromHonorAdd) {
            changeLeftContent("添加光荣榜");
            right_mark.setVisibility(View.INVISIBLE);
        }
        groupComparator = new SmsGroupPidComparator();
        adapter = new SmsChooseGroupAdapter(this);
        // groups is not loaded yet at this point. sortAndShowGroups hands the adapter the real
        // list later.
        adapter.setGroups(groups);
        adapter.setOnGroupChooseListener(this);
        adapter.setFromHonor(fromHonorAdd);
        listView.setAdapter(adapter);
        loadGroups();
    }

    private void getIntentData() {
        // "from" selects the next screen in rightMarkClick: 1 opens SmsEdit and 2 opens
        // WriteAnnounceActivityNew.
        fromType = getIntent().getIntExtra("from", 0);
        fromHonorAdd = getIntent().getBooleanExtra("key_from_honoradd", false);
        isNextStep = getIntent().getBooleanExtra("key_boolean", false);
        preselectedCcids = (List<String>) getIntent().getSerializableExtra("select_contact");
        if (isNextStep) {
            changeRightMarkButton("下一步");
            changeLeftContent("放弃");
        } else {
            // Outside the next-step flow, previously saved choices are wiped so the screen starts
            // with nothing selected.
            if (prefs == null)
                prefs = getSharedPreferences("sms_choose_status", 0);
            prefs.edit().clear().commit();
        }
    }

    /**
     * With groups present, next-step mode with preselected contacts sends MODE_TWO; any other case
     * sends 10000 and then MODE_THREE. With no groups, it sends 10012 only while the application
     * is not in the foreground.
     */
    final void loadGroups() {
        groups = AppUtil.getType1390Groups();
        if (groups != null && groups.size() > 0) {
            if (isNextStep && preselectedCcids != null && preselectedCcids.size() > 0) {
                handler.sendEmptyMessage(MODE_TWO);
            } else {
                handler.sendEmptyMessage(10000);
                handler.sendEmptyMessage(MODE_THREE);
            }
        } else if (!XwgcApplication.getInstance().isForeground) {
            handler.sendEmptyMessage(10012);
        }
    }

    /**
     * Drops groups through AppUtil.filterGroupsByType2, and in honor-add mode also through
     * filterClassGroups. It sorts the rest with SmsGroupPidComparator and refreshes the adapter. A
     * toast is shown when nothing is left.
     */
    final void sortAndShowGroups() {
        if (groups != null && groups.size() > 0) {
            groups = AppUtil.filterGroupsByType2(groups);
            if (fromHonorAdd)
                groups = AppUtil.filterClassGroups(groups);
            if (groups != null && groups.size() > 0) {
                Collections.sort(groups, groupComparator);
                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(getApplicationContext(), "暂无可选对象");
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "暂无可选对象");
        }
    }

    final void reloadGroupList() {
        ChooseStatusLoader loader = new ChooseStatusLoader(this);
        handler.post(loader);
    }

    /**
     * Returns a Gson JSON array of the member ccids that are neither type-2 contacts nor the
     * current user. It returns "" for empty input, when no ccid remains, or when parsing fails.
     * Example: ["self","x"] gives ["x"].
     */
    final String filterSelfFromMembers(String members) {
        if (TextUtils.isEmpty(members))
            return "";
        try {
            JSONArray arr = new JSONArray(members);
            ArrayList<String> list = new ArrayList<String>();
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    String ccid = arr.getString(i);
                    if (!AppUtil.isType2Contact(ccid) && !TextUtils.equals(ccid, AppUtil.getCcid(this))) {
                        list.add(ccid);
                    }
                }
                if (list.size() > 0) {
                    return new com.google.gson.Gson().toJson(list);
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void back() {
        if (fromHonorAdd) {
            super.back();
            return;
        }
        // In the next-step flow, back opens MainActivity and finishes instead of returning to the
        // previous screen.
        if (isNextStep) {
            goToMain();
        } else {
            super.back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromHonorAdd) {
            return super.onKeyDown(keyCode, event);
        }
        // Only the back key is redirected; every other key, and all keys in honor-add mode, go to
        // the base handling.
        if (isNextStep && keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void rightMarkClick() {
        // collectSelectedCcids runs only when selectedMembers is non-empty, because of
        // short-circuiting, and the branch needs at least one distinct ccid.
        if (selectedMembers != null && selectedMembers.size() > 0 && collectSelectedCcids()) {
            Intent i = new Intent();
            switch (fromType) {
                case 1:
                    i.setClass(SmsChooseGroup.this, SmsEdit.class);
                    break;
                case 2:
                    i.setClass(SmsChooseGroup.this, WriteAnnounceActivityNew.class);
                    break;
            }
            // The honor-add result carries both the ccids and gid, and the Intent built by the
            // switch above is discarded.
            if (fromHonorAdd) {
                i = new Intent(this, HonorAdd.class);
                i.putExtra("key_sms_sendccids", (Serializable) selectedCcids);
                i.putExtra("key_gid", gid);
                setResult(RESULT_OK, i);
                saveChooseStatus();
                finish();
                return;
            }
            i.putExtra("key_sms_sendccids", (Serializable) selectedCcids);
            // In the next-step flow the ccids return to the caller as a result; otherwise the
            // chosen editor screen is started.
            if (isNextStep)
                setResult(RESULT_OK, i);
            else
                startActivity(i);
            saveChooseStatus();
            finish();
        } else {
            // With no selection in honor-add mode, the result still returns, carrying whatever
            // selectedCcids holds and no gid. The preferences are cleared only when prefs had not
            // been created yet.
            if (fromHonorAdd) {
                if (prefs == null) {
                    prefs = getSharedPreferences("sms_choose_status", 0);
                    prefs.edit().clear().commit();
                }
                Intent intentToHonorAdd = new Intent(this, HonorAdd.class);
                intentToHonorAdd.putExtra("key_sms_sendccids", (Serializable) selectedCcids);
                setResult(RESULT_OK, intentToHonorAdd);
                finish();
                return;
            }
            Toast.makeText(this, "请选择收件人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds selectedCcids in place from every group's list. It skips empty and repeated ccids
     * and keeps the first-seen order within HashMap iteration order, and it returns true when at
     * least one ccid was collected.
     */
    public boolean collectSelectedCcids() {
        if (selectedCcids == null)
            selectedCcids = new ArrayList<String>();
        selectedCcids.clear();
        if (selectedMembers != null && selectedMembers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : selectedMembers.entrySet()) {
                List<String> list = entry.getValue();
                if (list != null && list.size() > 0) {
                    for (String ccid : list) {
                        if (!TextUtils.isEmpty(ccid) && !selectedCcids.contains(ccid)) {
                            selectedCcids.add(ccid);
                        }
                    }
                }
            }
        }
        return selectedCcids.size() != 0;
    }

    /**
     * Saves each group's non-empty selection as a JSON array string under its gid, committing once
     * per entry. Groups with empty selections are not written, so any older value for them stays
     * in place.
     */
    private void saveChooseStatus() {
        if (prefs == null)
            prefs = getSharedPreferences("sms_choose_status", 0);
        if (selectedMembers != null && selectedMembers.size() > 0)
            for (Map.Entry<String, List<String>> entry : selectedMembers.entrySet()) {
                List<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    String key = entry.getKey();
                    String members = new JSONArray(value).toString();
                    prefs.edit().putString(key, members).commit();
                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Caches and selection lists are cleared and set to null. Handler tasks that run after
        // this point would see null fields.
        if (selectedCcidSet != null) {
            selectedCcidSet.clear();
            selectedCcidSet = null;
        }
        if (selectedMembers != null) {
            selectedMembers.clear();
            selectedMembers = null;
        }
        if (memberCounts != null) {
            memberCounts.clear();
            memberCounts = null;
        }
        if (selectedCcids != null) {
            selectedCcids.clear();
            selectedCcids = null;
        }
        if (preselectedCcids != null) {
            preselectedCcids.clear();
            preselectedCcids = null;
        }
        System.gc();
        GroupSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onGroupCleared() {
    }

    @Override
    public void onGroupLoaded() {
        // A group reload from GroupSubject restarts loading through handler code 100001.
        handler.sendEmptyMessage(100001);
    }

    @Override
    public void onGroupStatusChanged(Mygroup info, String content, int chooseStatus) {
    }

    @Override
    public void onChoose(int position, Mygroup info) {
        if (info != null) {
            int status = info.getChooseStatus();
            // A group with status 0 is handed to AllToEmptyTask; one with any other status is
            // handed to EmptyToAllTask. Both run on the handler.
            if (status == 0)
                selectGroup(info);
            else
                deselectGroup(info);
        }
    }

    private void selectGroup(final Mygroup info) {
        AllToEmptyTask task = new AllToEmptyTask(SmsChooseGroup.this, info);
        handler.post(task);
    }

    private void deselectGroup(Mygroup info) {
        EmptyToAllTask task = new EmptyToAllTask(this, info);
        handler.post(task);
    }

    protected List<String> parseMembers(String members) {
        return parseCcids(false, members);
    }


    /**
     * Returns the non-empty ccids that are not the current user, and when isTargetGroup is true it
     * also leaves out type-2 contacts. It returns null for empty input, an empty array, or bad
     * JSON. Example: ["self","a",""] gives ["a"].
     */
    protected List<String> parseCcids(boolean isTargetGroup, String members) {
        if (!TextUtils.isEmpty(members)) {
            try {
                JSONArray arr = new JSONArray(members);
                if (arr.length() > 0) {
                    List<String> ccids = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        String ccid = arr.getString(i);
                        if (!TextUtils.isEmpty(ccid) && !ccid.equals(selfCcid) && !(isTargetGroup && AppUtil.isType2Contact(ccid)))
                            ccids.add(ccid);
                    }
                    return ccids;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
