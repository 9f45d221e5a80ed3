/*
 * Lets a teacher take or set up attendance and meal records for the contacts of one group.
 * initData reads the group and the attend_type extra. Types 1 and 2 take attendance and meal roll
 * calls, types 3 and 4 edit the matching schedules, and type 40 edits meal types. loadDataForType
 * turns the type into attendFlag (-1 attendance, -2 meals) and then starts the server or local
 * loads. Contacts are collected on ContactSyncThread and requested in batches through handler
 * message 10005. refreshContactList rebuilds the visible list from contactMap, applies each
 * contact's matching AttendSet, and sorts the result. The submit mark turns the adapter's marked
 * contacts into JSON and sends them with the request matching attendType.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendData;
import com.selvinia.gdnx.bean.AttendMealData;
import com.selvinia.gdnx.bean.AttendSetData;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ContactAttendAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.widget.MyHorizontalListView;
import com.selvinia.gdnx.ui.widget.SideBar;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.PinyinComparator;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SetAttendContactActivity extends BaseActivity implements GroupDataObserver,
        SideBar.LetterChangedListener, AbsListView.OnScrollListener {

    /**
     * Receives messages 10000, 10004 and 10005 from this activity, and 10000 from
     * AttendSetListHandler.
     */
    WeakRefHandler handler = new AttendContactHandler(this,
            this);

    public TextView loadingView;

    // 字母弹出框
    public TextView letterView;
    // 字母索引
    public SideBar sideBar;


    public DisplayImageOptions headOptions;


    public ContactAttendAdapter contactAdapter;
    /**
     * The displayed list, rebuilt from contactMap on each refresh and also updated in place by
     * onActivityResult.
     */
    public List<Contactinfo> contacts = new ArrayList<Contactinfo>();
    /**
     * Ids to request from the server, split by sendContactBatches into pages of at most 50.
     */
    public List<String> contactCcids = new ArrayList<String>();
    /**
     * Ids reported by non-success group status callbacks, each kept at most once.
     */
    public List<String> failedCcids = new ArrayList<String>();
    /**
     * Source for refreshContactList; only non-null values of type 1 reach the displayed list.
     */
    public Map<String, Contactinfo> contactMap = new HashMap<String, Contactinfo>();
    /**
     * Member ids parsed from the group's members JSON, with the current user's ccid passed to
     * remove afterwards.
     */
    public List<String> memberIds;

    public ListView contactListView;
    public Mygroup group;

    public TextView contactCountView;

    /**
     * Optional; when set it is told when each refreshContactList run starts and finishes.
     */
    public RefreshListener refreshListener;

    public LinearLayout nextLayout;
    public Button nextButton;
    public MyHorizontalListView selectedHeadList;

    View headDivider;

    /**
     * Mode from the "attend_type" extra: 1 and 2 are roll calls, 3 and 4 are schedules, 40 is meal
     * types; other values load nothing and submit nothing.
     */
    int attendType;
    private static final int REQUEST_CODE_ATTEND = 9999;
    /**
     * 0:答到用餐都不设置  -1：答到设置  -2：用餐设置
     */

    int attendFlag = 0;

    /**
     * Filled by AttendSetListHandler, loadAttendSetList or fetchSpecialSets, and read by
     * applyAttendSet during each refresh; contacts refreshed before it is filled get no settings
     * applied.
     */
    List<AttendSet> attendSets;





    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_set_attend, null);
    }

    @Override
    protected void findViews() {
        letterView = (TextView) findViewById(R.id.tvLetter);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setTextView(letterView);
        sideBar.setOnTouchingLetterChangedListener(this);
        contactListView = (ListView) findViewById(R.id.listview_contact);
        // The footer is inflated without a parent, and the contact count view is taken from the
        // footer rather than from the activity layout.
        View footer_view = LayoutInflater.from(this).inflate(R.layout.contact_footer_view, null);
        contactCountView = (TextView) footer_view.findViewById(R.id.tvContactSize);
        contactListView.addFooterView(footer_view);
        loadingView = (TextView) findViewById(R.id.tvloadding);
        nextLayout = (LinearLayout) findViewById(R.id.layout_next);
        nextButton = (Button) findViewById(R.id.btnNext);
        headDivider=findViewById(R.id.select_head_divide);
        selectedHeadList = (MyHorizontalListView) findViewById(R.id.select_head);


        headOptions = com.selvinia.gdnx.util.image.ImageUtils
                .buildRoundedOptions(R.drawable.head_default_icon);

    }

    @Override
    protected void setListener() {
        GroupSubject.getInstance().addObserver(this);
        contactListView.setOnScrollListener(this);

    }

    @Override
    protected void onDestroy() {
        GroupSubject.getInstance().removeObserver(this);
        super.onDestroy();
    }


    @Override
    protected void initData() {
        group = (Mygroup) getIntent().getSerializableExtra("group");
        attendType = getIntent().getIntExtra("attend_type", 0);
        // 载入标题和班级册数据
        if (group != null) {
            switch (attendType) {
                case 1:
                    changeLeftContent("考勤点名");
                    changeRightMark("提交");
                    break;
                case 2:
                    changeLeftContent("用餐点名");
                    changeRightMark("提交");
                    break;
                case 3:
                    changeLeftContent("考勤设置");
                    changeRightMark("提交");
                    break;
                case 4:
                    changeLeftContent("用餐设置");
                    changeRightMark("提交");
                    break;
                // Type 40 shows the special tip and sets no submit mark; submit also has no branch
                // for this type.
                case 40:
                    changeLeftContent("用餐类型设置");
                    findViewById(R.id.SpecialTip).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            contactAdapter = new ContactAttendAdapter(SetAttendContactActivity.this, headOptions, attendType, group.getGid());
            contactListView.setAdapter(contactAdapter);
            // memberIds is parsed before the sync thread starts, and attendFlag is only set
            // afterwards, inside loadDataForType.
            parseMembers(group.getMembers());
            loadContacts();
            loadDataForType();
        }


    }


    /**
     * Each mode sets attendFlag before the requests that send it. For example, type 2 gives flag
     * -2 and loads both the settings and the per-contact meal data, while type 4 gives flag -2 and
     * loads only the settings. Type 40 reads and requests settings by group id alone.
     */
    private void loadDataForType() {
        switch (attendType) {
            case 1:
                attendFlag = -1;
                loadAttendSetList();
                fetchContactDetails();
                break;
            case 2:
                attendFlag = -2;
                loadAttendSetList();
                fetchContactDetails();
                break;
            case 3:
                attendFlag = -1;
                loadAttendSetList();
                break;
            case 4:
                attendFlag = -2;
                loadAttendSetList();
                break;
            case 40:
                fetchSpecialSets();
                break;
            default:
                break;
        }
    }


    @Override
    public void onGroupLoaded() {
    }

    @Override
    public void onGroupCleared() {

    }

    /**
     * The parameter group hides the field, so this.group is the screen's own group.
     */
    @Override
    public void onGroupStatusChanged(Mygroup group, String ccids, int status) {
        AppLog.logWarn("===status===" + status + "===ccids===" + ccids);

        // Any status other than 1 with a non-empty ccids JSON array adds each new id to
        // failedCcids and posts 10004; an empty ccids string posts nothing.
        if (status != 1) {
            if (!StringUtil.isEmpty(ccids)) {
                List<String> ccidList = new Gson().fromJson(
                        ccids, new ContactNameListToken(
                                SetAttendContactActivity.this)
                                .getType());
                if (ccidList != null && ccidList.size() > 0) {

                    for (String accid : ccidList) {
                        if (!failedCcids.contains(accid)) {
                            failedCcids.add(accid);
                        }
                    }
                }
                handler.sendEmptyMessage(10004);
            }

        }
        // Status 1 posts 10004 only when the reported gid equals this screen's gid; updates for
        // other groups are ignored.
        if (status == 1) {
            if (group != null && !StringUtil.isEmpty(group.getGid())
                    && group.getGid().equals(this.group.getGid())) {
                // 班级相同,需要刷新联系人
                handler.sendEmptyMessage(10004);
            }
        }
    }

    /**
     * An empty member string is skipped. If parsing throws, the exception is printed and memberIds
     * keeps its previous value, which is null on the first call.
     */
    public void parseMembers(String member) {
        if (!StringUtil.isEmpty(member)) {
            try {
                AppLog.logWarn("===member===" + member);
                memberIds = new Gson().fromJson(
                        member, new ContactIdListToken(
                                SetAttendContactActivity.this)
                                .getType());
                if (memberIds != null && memberIds.size() > 0) {
                    memberIds.remove(AppUtil.getCcid(getApplicationContext()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call starts a separate ContactSyncThread; synchronized only covers creating and
     * starting it, not the thread's work.
     */
    public synchronized void loadContacts() {
        ContactSyncThread contactSyncTask = new ContactSyncThread(this);
        contactSyncTask.start();
    }

    /**
     * 发送分批数据
     */
    public void sendContactBatches() {
        if (contactCcids != null && contactCcids.size() > 0) {

            if (contactCcids.size() > 50) {
                // 如果总人数大于50人则分批处理
                int sum = contactCcids.size() / 50;
                int temp = contactCcids.size() % 50;
                if (temp > 0) {
                    sum++;
                }

                for (int i = 0; i < sum; i++) {
                    // The whole id list is serialized again for each page, and getMemberPage is
                    // given the page index and page count.
                    String strMembers = ChatMessageUtil.getMemberPage(new Gson()
                            .toJson(contactCcids), i, sum);
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    // contactNumber is computed here from the counts, not from the page string: 50
                    // for every page except the last, which gets the remainder, or 50 when the
                    // total divides evenly.
                    if (i != sum - 1) {
                        holder.contactNumber = 50;
                    } else {
                        if (temp > 0) {
                            holder.contactNumber = temp;
                        } else {
                            holder.contactNumber = 50;
                        }
                    }

                    holder.strCcids = strMembers;
                    msg.obj = holder;
                    msg.what = 10005;
                    handler.sendMessageDelayed(msg, (i + 1) * 100);
                }
            } else {
                Message msg = new Message();
                ContactHolder holder = new ContactHolder();
                holder.strCcids = new Gson().toJson(contactCcids);
                holder.contactNumber = contactCcids.size();
                msg.obj = holder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        } else {
            handler.sendEmptyMessage(10000);
        }
    }

    /**
     * When contactMap is empty, contacts is neither cleared nor rebuilt, so a non-empty earlier
     * list is re-sorted and shown again.
     */
    public synchronized void refreshContactList() {
        try {
            if (contactMap != null && contactMap.size() > 0) {
                contacts.clear();
                Iterator iter = contactMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Contactinfo contactinfo = (Contactinfo) entry.getValue();
                    System.out.println("Key = " + key + ", Value = " + contactinfo);
                    if (contactinfo != null && contactinfo.getType() == 1) {

                            // applyAttendSet changes the contact object itself, so the setting
                            // values also stay on the object kept in contactMap.
                            applyAttendSet(contactinfo);

                        contacts.add(contactinfo);
                    }
                }
            }

            if (refreshListener != null) {
                refreshListener.onRefreshStarted();
            }
            if (contacts != null && contacts.size() > 0) {
                // With exactly one contact a copy is given to the adapter, and the member-count
                // check below is skipped.
                if ((contacts.size() == 1) && (group != null)
                        && (!StringUtil.isEmpty(group.getMembers()))) {
                    List<Contactinfo> list2 = new ArrayList<Contactinfo>();
                    list2.addAll(contacts);
                    Collections.sort(list2, new PinyinComparator(this));
                    contactAdapter.setContacts(list2);
                    contactAdapter.notifyDataSetChanged();
                } else {
                    if (group != null && !StringUtil.isEmpty(group.getMembers())) {
                        // If more contacts are built than there are entries in the group's members
                        // array, for example 32 against 30, message 10004 is posted; a malformed
                        // members string throws here and is caught below.
                        JSONArray array = new JSONArray(group.getMembers());
                        if (contacts.size() > array.length()) {
                            handler.sendEmptyMessage(10004);
                        }
                    }
                    Collections.sort(contacts, new PinyinComparator(this));
                    contactAdapter.setContacts(contacts);
                    contactAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the loading view is hidden and onRefreshFinished fires
        // even when the rebuild throws.
        loadingView.setVisibility(View.GONE);
        if (refreshListener != null) {
            refreshListener.onRefreshFinished();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = contactAdapter.getPositionForSection(s.toUpperCase().charAt(0));
        contactListView.setSelection(position);
    }


    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Callbacks that bracket each refreshContactList run: onRefreshStarted after the list is
     * rebuilt from contactMap, and onRefreshFinished after the loading view is hidden.
     */
    public interface RefreshListener {
        public void onRefreshStarted();

        public void onRefreshFinished();
    }


    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        submit();
    }

    private void submit() {
        // The submit mark is disabled before the request is sent, so a second tap cannot send it
        // again while it is pending; this class never enables it again.
        right_mark.setEnabled(false);
        switch (attendType) {
            case 1:
                submitAttend();
                break;
            case 2:
                submitMeal();
                break;
            case 3:
                submitAttendSchedule();
                break;
            case 4:
                submitMealSchedule();
                break;
            default:
                break;
        }


    }


    /**
     * Only contacts with a non-zero attend_type are sent, each tagged with type -1.
     * Integer.parseInt turns the ccid into accid, so a non-numeric ccid throws
     * NumberFormatException out of this method.
     */
    public void submitAttend() {
        List<AttendData> listAttend = new ArrayList<AttendData>();
        if (contactAdapter.contacts != null && contactAdapter.contacts.size() > 0) {
            for (Contactinfo contactinfo : contactAdapter.contacts) {
                if (contactinfo.attend_type != 0) {
                    AttendData attendData = new AttendData();
                    attendData.accid = Integer.parseInt(contactinfo.getCcid());
                    attendData.attend_time_type = contactinfo.attend_time_type;
                    attendData.attend_type = contactinfo.attend_type;
                    attendData.type = -1;
                    attendData.content = contactinfo.content;
                    listAttend.add(attendData);
                }
            }
        }


        // Gson turns an empty list into [], so data is never null here, even when no contact is
        // marked.
        String data = new Gson().toJson(listAttend);
        if (group != null && !StringUtil.isEmpty(group.getGid()) && !StringUtil.isEmpty(data)) {

            // The sent list is passed to AttendSubmitHandler along with the request.
            GdnxHttpApi.getInstance().setAttendData(this, AppUtil.getUuid(this), group.getGid(), -1, data, new AttendSubmitHandler(this, this, listAttend));
        }
    }

    /**
     * Sends only contacts whose meal_type is not 2, each carrying just accid and type -2.
     */
    public void submitMeal() {
        List<AttendMealData> listAttend = new ArrayList<AttendMealData>();

        if (contactAdapter.contacts != null && contactAdapter.contacts.size() > 0) {
            for (Contactinfo contactinfo : contactAdapter.contacts) {
                if (contactinfo.meal_type != 2) {
                    AttendMealData attendData = new AttendMealData();
                    attendData.accid = Integer.parseInt(contactinfo.getCcid());
                    attendData.type = -2;
                    listAttend.add(attendData);
                }
            }
        }


        String data = new Gson().toJson(listAttend);
        if (group != null && !StringUtil.isEmpty(group.getGid())) {
            GdnxHttpApi.getInstance().setAttendData(this, AppUtil.getUuid(this), group.getGid(), -2, data, new MealSubmitHandler(this, this, listAttend));
        }

    }

    /**
     * Sends the marked contacts as schedule entries through updateAttendData rather than
     * setAttendData, with attend_time_type fixed at 3 and the contact's start time, end time and
     * content; the reply goes to ContactSaveHandler.
     */
    public void submitAttendSchedule() {
        List<AttendSetData> listAttend = new ArrayList<AttendSetData>();
        if (contactAdapter.contacts != null && contactAdapter.contacts.size() > 0) {
            for (Contactinfo contactinfo : contactAdapter.contacts) {
                if (contactinfo.attend_type != 0) {
                    AttendSetData attendData = new AttendSetData();
                    attendData.attend_time_type = 3;
                    attendData.attend_type = contactinfo.attend_type;
                    attendData.type = -1;
                    attendData.start_time = contactinfo.start_time;
                    attendData.end_time = contactinfo.end_time;
                    attendData.content = contactinfo.content;
                    attendData.accid = Integer.parseInt(contactinfo.getCcid());
                    listAttend.add(attendData);
                }

            }
        }


        String data = new Gson().toJson(listAttend);
        if (group != null && !StringUtil.isEmpty(group.getGid())) {
            GdnxHttpApi.getInstance().updateAttendData(this, AppUtil.getUuid(this), group.getGid(), -1, data, new ContactSaveHandler(this, this));
        }
    }

    /**
     * Same filter as submitMeal, but each entry also carries the start time, end time and content,
     * and attend_type and attend_time_type are left unset.
     */
    public void submitMealSchedule() {
        List<AttendSetData> listAttend = new ArrayList<AttendSetData>();


        if (contactAdapter.contacts != null && contactAdapter.contacts.size() > 0) {
            for (Contactinfo contactinfo : contactAdapter.contacts) {
                if (contactinfo.meal_type != 2) {
                    AttendSetData attendData = new AttendSetData();
                    attendData.type = -2;
                    attendData.start_time = contactinfo.start_time;
                    attendData.end_time = contactinfo.end_time;
                    attendData.content = contactinfo.content;
                    attendData.accid = Integer.parseInt(contactinfo.getCcid());
                    listAttend.add(attendData);
                }
            }
        }


        String data = new Gson().toJson(listAttend);
        if (group != null && !StringUtil.isEmpty(group.getGid())) {
            GdnxHttpApi.getInstance().updateAttendData(this, AppUtil.getUuid(this), group.getGid(), -2, data, new ContactSaveHandler(this, this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10001 to 10003 return an edited contact as a serialized copy. The first
        // contact with the same ccid is replaced by that copy, and the adapter is refreshed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                case 10002:
                case 10003:
                    Contactinfo contactinfo = (Contactinfo) data
                            .getSerializableExtra("contact");

                    if (contacts != null && contacts.size() > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            Contactinfo contactinfo2 = contacts.get(i);
                            if (contactinfo2 != null
                                    && !StringUtil.isEmpty(contactinfo2
                                    .getCcid())
                                    && contactinfo2.getCcid().equals(
                                    contactinfo.getCcid())) {
                                contacts.set(i, contactinfo);
                                contactAdapter.setContacts(contacts);
                                contactAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    break;


            }
        }

    }

    /**
     * 当天已加载过则读取本地考勤设置,否则从服务器获取
     */
    private synchronized void loadAttendSetList() {
        long preLoadTime = 0;
        // Types 1 and 2 read the time of their last load from "attend" or "meal"; every other type
        // keeps 0 and always asks the server.
        switch (attendType) {
            case 1:
                preLoadTime = SharePrefrenceUtil.getInstance(getApplicationContext()).getLong("attend");
                break;
            case 2:
                preLoadTime = SharePrefrenceUtil.getInstance(getApplicationContext()).getLong("meal");
                break;
        }

        // The current date is turned into milliseconds and divided by 1000, so the stored value
        // must be in seconds to match.
        long currentTime = DateUtil.parseDateToMillis(DateUtil
                .currentDate()) / 1000;
        if (!(preLoadTime > 0 && preLoadTime == currentTime)) {
            GdnxHttpApi.getInstance()
                    .getAttendSetList(this,
                            AppUtil.getUuid(getApplicationContext())
                            , group.getGid(), attendFlag, new AttendSetListHandler(this, this));

        } else {
            // The local read is keyed by attendType, while AttendSetListHandler's fallback is
            // keyed by attendFlag.
            attendSets = DatabaseUtil.getAttendSetsByTypeAndOid(group.getGid(), attendType);
        }
    }


    /**
     * Requests per-contact records for the group with the current attendFlag; only types 1 and 2
     * call this, after attendFlag is set.
     */
    private synchronized void fetchContactDetails() {

        GdnxHttpApi.getInstance()
                .getAttendTypes(this,
                        AppUtil.getUuid(getApplicationContext()),
                        group.getGid(), attendFlag, new SetAttendContactSyncHandler(
                                SetAttendContactActivity.this, this));

    }

    private synchronized void fetchSpecialSets() {
        // Stored settings are loaded right away, then the server request is sent; the stored ones
        // remain in use until SetAttendContactRefreshHandler handles the reply.
        attendSets = DatabaseUtil.getAttendSetsByTypeAndOid(group.getGid(), attendType);
        GdnxHttpApi.getInstance()
                .getAttendSetByOid(this,
                        AppUtil.getUuid(getApplicationContext()),
                        group.getGid(), new SetAttendContactRefreshHandler(
                                SetAttendContactActivity.this, this));
    }


    private Contactinfo applyAttendSet(Contactinfo contactinfo) {
        if (attendSets != null && attendSets.size() > 0) {
            for (AttendSet attendSet : attendSets) {
                // A setting matches the contact when either its accid or its ccid equals the
                // contact's ccid parsed as an int.
                if (attendSet != null
                        && attendSet.getAccid() == Integer.parseInt(contactinfo
                        .getCcid()) || attendSet.getCcid() == Integer.parseInt(contactinfo
                        .getCcid())) {

                    // For types 1 and 2, a matching setting is skipped unless
                    // AppUtil.isAttendActive accepts it. Types 3, 4 and 40 apply every match, and
                    // any other type skips all of them.
                    if (!((attendType == 1 || attendType == 2) && AppUtil.isAttendActive(attendSet))
                            && attendType != 3 && attendType != 4 && attendType != 40) {
                        continue;
                    }

                    contactinfo.content = attendSet
                            .getContent();
                    contactinfo.start_time = attendSet
                            .getStart_time_txt();
                    contactinfo.end_time = attendSet.getEnd_time_txt();
                    contactinfo.attend_type = attendSet.getAttend_type();
                    contactinfo.attend_time_type = attendSet
                            .getAttend_time_type();

                    // attendFlag -2 (types 2 and 4) marks the contact with meal_type -2; type 40
                    // leaves the flag at 0 and sets meal_type 40 below.
                    if (attendFlag == -2) {
                        contactinfo.meal_type = -2;
                    }

                    if (attendType == 40) {
                        contactinfo.meal_type = 40;
                    }

                    // Only the first applicable setting is applied to each contact.
                    break;

                }
            }

        }

        return contactinfo;

    }


}
