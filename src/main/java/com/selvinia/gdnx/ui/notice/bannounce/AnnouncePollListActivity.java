/*
 * Shows the response list for an announcement's poll. initData reads the announcement from the
 * launching intent, binds a PollAdapter to pollDetails, resolves the announcement's group and its
 * member ccids, and requests the poll list from GdnxHttpApi with a PollListLoadHandler callback.
 * Contact lookup is staged in pendingCcids, which sendContactBatches turns into messages for the
 * shared handler. refreshPollList and buildPollDetails then add one adapter row per contact of
 * type 1 in the contacts map. Group status events from GroupSubject add to failedCcids and post
 * message 10004 through the same handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.PollBean;
import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.PollAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import org.json.JSONArray;

public class AnnouncePollListActivity extends BaseActivity implements GroupDataObserver {
	
	/**
	 * Announcement from the "bannounce" extra; when it is absent, initData sets no adapter and
	 * sends no request.
	 */
	private BannounceBean bannounce;
	
	private PollAdapter pollAdapter;
	/**
	 * Rows shown by the adapter; buildPollDetails only appends to it and never clears it.
	 */
	List<PollIDetailBean> pollDetails = new ArrayList<>();

	private MyListView listView;
	private LinearLayout pollContainer;
	private TextView loadingText;
	ScrollView scrollView;
	
	Mygroup group;

	/**
	 * Member ccids parsed from the group's JSON, minus the current user's ccid; null until
	 * parseMembers succeeds.
	 */
	public List<String> members;
	public Map<String, Contactinfo> contacts = new HashMap<>();
	private static final int DEFAULT_CODE = 9999;
	/**
	 * Keyed by ccid, so each contact gets at most one row even when buildPollDetails runs again.
	 */
	public Map<String , PollIDetailBean> selectedPolls = new HashMap<>();
    public PollUpdateListener listener;

    public List<String> pendingCcids = new ArrayList<>();
    /**
     * Ccids reported by group status events whose status is not 1, kept without duplicates.
     */
    public List<String> failedCcids = new ArrayList<>();
    /**
     * Message codes 10000, 10004 and 10005 and the delayed scroll runnable all go through this one
     * handler.
     */
    WeakRefHandler handler = new AnnouncePollListHandler(this, this);

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_announce_poll_list, null);
	}

	@Override
	protected void findViews() {
		listView = (MyListView) findViewById(R.id.notifreceiptdetail_lv);
		pollContainer = (LinearLayout) findViewById(R.id.layout_poll);
		loadingText = (TextView) findViewById(R.id.tvloadding);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
	}

    @Override
    protected void setListener() {
        // onDestroy removes this registration, so events stop reaching the activity once it is
        // destroyed.
        GroupSubject.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onGroupLoaded() {

    }

    @Override
    public void onGroupCleared() {

    }

    @Override
    public void onGroupStatusChanged(Mygroup group, String ccids, int status) {
        AppLog.logWarn("===status===" + status + "===ccids===" + ccids);
        // Any status other than 1 with non-empty ccids reads the string as a JSON list and appends
        // only new ids; for example, ["a","b"] with "a" already stored adds only "b". Message
        // 10004 is posted even when the list is empty.
        if (status != 1 && !StringUtil.isEmpty(ccids)) {
            Gson serializer = new Gson();
            List<String> list = serializer.fromJson(ccids, new AnnouncePollIdListType(this).getType());
            if (list != null && list.size() > 0) {
                for (String ccid : list) {
                    if (!failedCcids.contains(ccid)) {
                        failedCcids.add(ccid);
                    }
                }
            }
            handler.sendEmptyMessage(10004);
        }
        // With status 1, 10004 is posted only when the event's group has the same non-empty gid as
        // this activity's group.
        if (status == 1 && group != null && this.group != null && !StringUtil.isEmpty(group.getGid()) && group.getGid().equals(this.group.getGid())) {
            handler.sendEmptyMessage(10004);
        }
    }

	@Override
	protected void initData() {
        bannounce = (BannounceBean) getIntent().getSerializableExtra("bannounce");
        if (bannounce != null) {
            changeLeftContent("回执列表");
            // The adapter holds the same pollDetails list that buildPollDetails later fills.
            pollAdapter = new PollAdapter(this.getApplicationContext(), pollDetails, bannounce.poll);
            listView.setAdapter(pollAdapter);
            // The group is looked up by the announcement's oid. Members are parsed only if it is
            // found, but the receipt request runs either way.
            group = ChatMessageUtil.findGroupByGid(bannounce.getOid());
            if (group != null) {
                parseMembers(group.getMembers());
            }
            loadPollReceipts();
        }
	}

    private void loadPollReceipts() {
        // Sends the device uuid, group oid, announcement id and the type "announce".
        GdnxHttpApi.getInstance().getPollList(this, AppUtil.getUuid(getApplicationContext()), bannounce.getOid(), bannounce.getBannounce_id(), "announce",
                new PollListLoadHandler(this, this));
    }

    /**
     * Rebuilds the option rows from scratch. A non-empty polls JSON string replaces
     * bannounce.poll; otherwise the existing list is used as it is.
     */
    private void renderPolls() {
        pollContainer.removeAllViews();
        if (!StringUtil.isEmpty(bannounce.getPolls())) {
            Gson serializer = new Gson();
            List<PollBean> list = serializer.fromJson(bannounce.getPolls(), new PollBeanListType(this).getType());
            bannounce.poll = list;
        }
        if (bannounce.poll != null && bannounce.poll.size() > 0) {
            for (int i=0; i < bannounce.poll.size(); i++) {
                addPollRow(i);
            }
        }
    }

    /**
     * Each row is a LinearLayout with the default horizontal orientation: a letter label for the
     * position, then the option title.
     */
    private void addPollRow(int position) {
        LinearLayout  rowContainer  = new LinearLayout(this);
        TextView option = new TextView(this);
        TextView tv = new TextView(this);

        option.setText(AppUtil.positionToLetter(position) + "、");

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.poll_width),
                (int) getResources().getDimension(R.dimen.poll_height));
        tv.setText(bannounce.poll.get(position).getTitle());
        tv.setTextSize(getResources().getDimension(R.dimen.LargerTextSize));
        rowContainer.addView(option);
        rowContainer.addView(tv);
        pollContainer.addView(rowContainer);
    }
	
	/**
	 * Empty input does nothing. A null or empty parse result calls refreshPollList at once. A
	 * parse exception is printed and swallowed, and members keeps its previous value.
	 */
	public void parseMembers(String members){
		if(!StringUtil.isEmpty(members)){
			try {
                AppLog.logWarn("===member===" + members);

                Gson serializer = new Gson();
                this.members = serializer.fromJson(members, new AnnouncePollMemberListType(this).getType());

                if (this.members != null && this.members.size() > 0) {
                    // List.remove(Object) drops only the first entry equal to the user's ccid.
                    this.members.remove(AppUtil.getCcid(this
                            .getApplicationContext()));
                } else { // 当群组为空时
                    refreshPollList();
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shares the activity lock with refreshPollList. With members present, loading moves to a
	 * ContactLoadThread; otherwise the list refreshes directly.
	 */
	public synchronized void startMemberSync(){
		if(members != null && members.size() > 0) {
            new ContactLoadThread(this).start();
		} else{
			refreshPollList();
		}
	}

	public void sendContactBatches() {
        if (pendingCcids != null && pendingCcids.size() > 0) {
            // Above 50 ids, the page count is size/50 rounded up. For example, 120 ids give count
            // 3 with contactNumber 50, 50 and 20, posted at 100, 200 and 300 ms. At 100 ids, last
            // is 0, so both pages carry 50.
            if (pendingCcids.size() > 50) {
                int count    =  pendingCcids.size() / 50;
                int last  = pendingCcids.size() % 50;
                if (last > 0) {
                    count ++;
                }
                for (int i = 0; i < count; i ++) {
                    Gson serializer = new Gson();

                    // The whole pending list is serialized on every pass and handed to
                    // getMemberPage together with page index i and the page count.
                    String strMembers = ChatMessageUtil.getMemberPage(serializer.toJson(pendingCcids), i, count);

                    Message msg = new Message();
                    final ContactHolder contactHolder = new ContactHolder();
                    if (i != count - 1) {
                        contactHolder.contactNumber = 50;
                    } else {
                        if (last > 0 ) {
                            contactHolder.contactNumber = last;
                        } else {
                            contactHolder.contactNumber = 50;
                        }
                    }
                    contactHolder.strCcids = strMembers;
                    msg.obj = contactHolder;
                    msg.what = 10005;
                    // The delays of (i+1)*100 ms deliver the pages in order, 100 ms apart.
                    handler.sendMessageDelayed(msg, (i + 1) * 100);
                }
            } else {
                // With 50 or fewer ids, a single 10005 message carries the whole list and its
                // size.
                Message msg = new Message();
                ContactHolder contactHolder = new ContactHolder();
                Gson serializer = new Gson();
                contactHolder.strCcids = serializer.toJson(pendingCcids);
                contactHolder.contactNumber = pendingCcids.size();
                msg.obj = contactHolder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        } else {
            // With nothing pending, 10000 is posted instead of any contact batch.
            handler.sendEmptyMessage(10000);
        }
    }
	
	/**
	 * The listener is notified before any check. An empty contacts map, or any exception such as
	 * malformed members JSON, leaves the no-data text on the loading label.
	 */
	public synchronized void refreshPollList(){
		try {
            if (listener != null) {
                listener.onPollsChanged();
            }

			if (contacts != null && contacts.size() > 0) {
                // With exactly one contact and a non-empty members string, rows are built without
                // the size comparison below.
                if (contacts.size() == 1 && group != null && !StringUtil.isEmpty(group.getMembers())) {
                    buildPollDetails();
                } else {
					if (group != null && !StringUtil.isEmpty(group.getMembers())) {
                        JSONArray memberArray = new JSONArray(group.getMembers());
						// More contacts than entries in the members array posts 10004 before the
						// rows are built; for example, 5 contacts against 3 members posts it, but
						// 3 against 3 does not.
						if (contacts.size() > memberArray.length()) {
                            handler.sendEmptyMessage(10004);
						}
					}
					buildPollDetails();
				}
			} else {
				loadingText.setText("暂无数据");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			loadingText.setText("暂无数据");
		}
	}

    public void setPollListener(PollUpdateListener listener) {
        this.listener = listener;
    }

    /**
	 * 遍历群组成员
	 * 
	 */
	private void buildPollDetails() {
        // The scroll-to-top runnable is posted 300 ms later whether or not any row is added.
        handler.postDelayed(new ScrollToTopRunnable(this), 300);
		if (contacts != null && contacts.size() > 0) {
            loadingText.setVisibility(View.GONE);
			Iterator<Map.Entry<String, Contactinfo>> iterator = contacts
					.entrySet().iterator();
			Contactinfo contactinfo;
			while (iterator.hasNext()) {
				Map.Entry<String, Contactinfo> entry = iterator.next();
				String key = entry.getKey();
				contactinfo = entry.getValue();
				System.out.println("Key = " + key + ", Value = "
						+ contactinfo);
                if (contactinfo != null) {
                    // Only contacts of type 1 get a row. Running this again adds only ccids not
                    // already in selectedPolls.
                    if (contactinfo.getType() == 1) {
                        if (pollDetails == null) {
                            pollDetails = new ArrayList<>();
                        }
                        if (selectedPolls.get(contactinfo.getCcid()) == null) {
                            PollIDetailBean pollDetail = new PollIDetailBean(contactinfo.getCcid(), contactinfo.getName());
                            selectedPolls.put(contactinfo.getCcid(), pollDetail);
                            pollDetails.add(pollDetail);
                        }
                    }
                }
			}
            // The adapter is given the whole accumulated list each time.
            pollAdapter.setDetails(pollDetails);
		} else {
            loadingText.setText("暂无数据");
		}
	}

    /**
     * Callbacks for a listener set through setPollListener; refreshPollList fires onPollsChanged
     * at its start.
     */
    public interface PollUpdateListener {

        void onPollsLoaded();

        void onPollsChanged();
    }
}
