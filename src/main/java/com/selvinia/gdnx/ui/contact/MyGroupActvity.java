/*
 * Shows the user's groups with their count in a list footer, sorted by pid in descending order,
 * and routes taps to a group chat, to forwarding content to a group, or to picking contacts inside
 * a group. initData reads the caller's context from the intent (source, chat contact or group,
 * earlier selection, message being forwarded, gotoChat) and then posts MSG_REFRESH_GROUPS to the
 * handler. Chat state changes and group removals post the same message. refreshGroupList filters
 * groups for the send_sms source, removes duplicates by gid and sorts them before giving them to
 * the adapter. A result from contact selection (request 10000) either finishes the screen or
 * passes the selection back.
 */
package com.selvinia.gdnx.ui.contact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.GroupSelectAdapter;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.observer.ChatListObserver;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的群列表界面
 */
public class MyGroupActvity extends BaseActivity implements ChatListObserver
{
    public static final int REQUEST_CODE_GROUP    = 1000;

    /**
     * Posted from initData, onChatStateChanged and onGroupRemoved; MyGroupHandler receives it.
     */
    public final static int MSG_REFRESH_GROUPS = 10001;
    /**
     * 群数量
     */
    TextView               sizeText;

    /**
     * 分组
     */
    ListView               groupListView;
    /**
     * Read by refreshGroupList, which may replace it with the filtered list for the send_sms
     * source.
     */
    List<Mygroup>          groups;

    View                   footerView;

    List<String>           keyList;

    TreeMap<String, List<Mygroup>> groupsByKey;

    /**
     * 图像显示
     */
    DisplayImageOptions imageOptions;

	GroupSelectAdapter groupAdapter;

    /**
     * True when the "from" extra is non-empty; onActivityResult copies data back only in that
     * case.
     */
    boolean                hasSource   = false;

    Contactinfo          chatContact;
    Mygroup                 chatGroup;

    /**
     * 转发的消息
     */
    MessageInfo          transferMessage;

    String fromSource;

    String sharedContent;

    boolean isAddMember;

    List<String> selectedContacts;

    /**
     * 是否直接进入对应的聊天界面
     */
    int gotoChatMode = 0;

    /**
     * Keyed by gid, so a repeated gid keeps only the last group with that id.
     */
    Map<String, Mygroup> groupMap = new HashMap<String, Mygroup>();

    WeakRefHandler handler = new MyGroupHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChatListSubject.getInstance().addObserver(this);

    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.my_group, null);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void findViews() {
        this.groupListView = (ListView) findViewById(R.id.listview_group);

        footerView = LayoutInflater.from(this).inflate(R.layout.contact_footer_view, null);
        sizeText = (TextView) footerView.findViewById(R.id.tvContactSize);

        // The footer is added before setAdapter, an order older Android versions require for
        // footer views.
        this.groupListView.addFooterView(footerView);

        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.group_default);
		if (groupAdapter == null) {
			groupAdapter = new GroupSelectAdapter(getApplicationContext(), imageOptions);
		}
		groupListView.setAdapter(groupAdapter);
    }

    @Override
    protected void setListener() {
        groupListView.setOnItemClickListener(new MyGroupItemClickListener(this));
    }

    /**
     * 显示选择对话框
     */
    final void showChatPopup(String targetId, String targetName, int chatType) {
        // Opens the transfer dialog anchored on the right mark; both callbacks are given this
        // activity, and the confirm callback also gets the target id, name and chat type.
        PopupHelper.getInstance().showTransferMessageDialog(this,
                        right_mark,
                        targetId,
                        targetName,
                        chatType,
                        new MyGroupCallback(this, targetId, targetName, chatType),
                        new MyGroupDismissCallback(this));

    }

    /**
     * 定向至某个群聊天界面
     */
    protected void sendContentToGroup(Mygroup mygroup) {
        // Type 2 looks up group chats. The shared content goes along with "from" set to send_sms.
        Chat chat = ChatMessageUtil
                        .findChat(mygroup.getGid(), 2);
        if (chat == null) {
            chat = new Chat();
        }
        Intent intent = new Intent(
                        this, GroupChatMessageActivty.class)
                        .putExtra("group", mygroup)
                        .putExtra("from", "send_sms")
                        .putExtra("sid", chat.getId())
                        .putExtra("targetId", mygroup.getGid())
                        .putExtra("content", sharedContent);
        // onActivityResult acts only on request 10000, so the result of this request does nothing
        // here beyond the base class.
        startActivityForResult(intent, 3);
    }

    /**
     * 定向某个群聊天
     */
    protected void openGroupChat(Mygroup group) {
        Chat chat = ChatMessageUtil.findChat(group.getGid(), 2);

        if (chat == null) {
            chat = new Chat();
        }

        // Passes the caller's own "from" value on, which may be null.
        Intent intent = new Intent(this, GroupChatMessageActivty.class)
                        .putExtra("sid", chat.getId())
                        .putExtra("targetId", group.getGid())
                        .putExtra("from", fromSource);
        startActivity(intent);
    }

    /**
     * 定向至选择联系人界面
     */
    protected void selectContactsForGroup(Mygroup group) {
        if (group != null) {
            try {
                // Carries all of the forwarding context to the contact picker, so its result can
                // either finish this screen or return a selection.
                Intent intent = new Intent(
                                this, ChatSelectContactActivity.class)
                                .putExtra("group", group)
                                .putExtra("from", fromSource)
                                .putExtra("select_contact",
                                                (Serializable) selectedContacts)
                                .putExtra("chat_group", chatGroup)
                                .putExtra("chat_contact", chatContact)
                                .putExtra("tranfer_message", transferMessage)
                                .putExtra("content", sharedContent);
                // 直接跳转或者转发需要
                startActivityForResult(intent, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {

        fromSource = getIntent().getStringExtra("from");
        isAddMember = getIntent().getBooleanExtra("add_member", false);

        chatContact = (Contactinfo) getIntent().getSerializableExtra("chat_contact");
        chatGroup = (Mygroup) getIntent().getSerializableExtra("chat_group");

        // The send_sms source gets the send-SMS title; any other source, or none, gets the
        // my-groups title.
        if (!StringUtil.isEmpty(fromSource)) {
            hasSource = true;
            if (fromSource.equals("send_sms")) {
                changeLeftContent(getString(R.string.str_send_sms_data));
            } else {
                changeLeftContent(getString(R.string.str_mygroup));
            }
        } else {
            changeLeftContent(getString(R.string.str_mygroup));
        }

        gotoChatMode = getIntent().getIntExtra("gotoChat", 0);
        selectedContacts = (List<String>) this.getIntent().getSerializableExtra("select_contact");
        transferMessage = (MessageInfo) getIntent().getSerializableExtra("tranfer_message");


        // The first load is posted to the handler rather than run inline.
        handler.sendEmptyMessage(MSG_REFRESH_GROUPS);
    }

    /**
     * 异步加载群列表
     */
    final void loadGroupsAsync() {
		MyGroupLoadThread loadThread = new MyGroupLoadThread(this);
		loadThread.start();
    }

	protected void refreshGroupList() {
		if (groups != null && groups.size() > 0) {

			// Filtering runs first; the map is rebuilt only if groups remain afterwards.
			filterSendSmsGroups();

			if (groups != null && groups.size() > 0) {
				groupMap.clear();
				for (Mygroup m : groups) {
					groupMap.put(m.getGid(), m);
				}
			}

			if (groupMap != null && groupMap.size() > 0) {
				ArrayList<Mygroup> listNew = new ArrayList<Mygroup>();
				// HashMap iteration order is arbitrary, so the sort below sets the order shown.
				Iterator<Map.Entry<String, Mygroup>> entries = groupMap.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry<String, Mygroup> entry = entries.next();
					System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
					listNew.add(entry.getValue());
				}

                // Counts groups after duplicates are removed, for example gids g1, g2, g1 give a
                // count of 2.
                int count = listNew.size();
                String group_size_desc = String.format(getString(R.string.str_group_size), ("" + count));
                sizeText.setText(group_size_desc);

                Collections.sort(listNew, new MyGroupActvity.GroupPidComparator());

                groupAdapter.setData(listNew);
				groupAdapter.notifyDataSetChanged();
			}
		}
	}

    private void filterSendSmsGroups() {
        if (!StringUtil.isEmpty(fromSource) && fromSource.equals("send_sms")) {
            // For the send_sms source, groups is replaced by AppUtil.filterGroupsByType2's result;
            // an empty or null result shows a toast.
            groups = AppUtil.filterGroupsByType2(groups);
            if (groups == null || (groups != null && groups.size() == 0)) {
                ToastUtil.showToast(getApplicationContext(), "暂无可选对象");
                return;
            }
        }
    }

    /**
     * Parses each pid as an int and puts larger values first, for example pid "5" before "3". A
     * null or non-numeric pid makes the pair compare as equal.
     */
    public class GroupPidComparator implements Comparator<Mygroup> {

        @Override
        public int compare(
                        Mygroup o1,
                        Mygroup o2) {
            try {
                int oid1 = Integer.parseInt(o1.getPid());
                int oid2 = Integer.parseInt(o2.getPid());
                if (oid1 == oid2) {
                    return 0;
                } else if (oid1 > oid2) {
                    return -1;
                } else if (oid1 < oid2) {
                    return 1;
                }
            } catch (Exception e) {
            }
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatListSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onChatMessage(MessageInfo messageInfo) {
    }

    @Override
    public void onChatStateChanged(String targetId) {
        // Any chat state change reloads the group list through the handler.
        handler.sendEmptyMessage(MSG_REFRESH_GROUPS);
    }

    @Override
    public void onMessageRemoved(MessageInfo messageInfo) {
    }

    @Override
    public void onGroupRemoved(Mygroup group) {
        handler.sendEmptyMessage(MSG_REFRESH_GROUPS);
    }

    @Override
    public void onListRefresh() {
    }

    /**
     * 处理选择联系人界面的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 10000 is acted on. When a message is being forwarded, this
        // screen finishes with OK. Otherwise the picked contacts and content are kept, the data is
        // passed back, and the screen finishes unless the source is empty or send_sms.
        if (resultCode == RESULT_OK) {
            if(requestCode == 10000){
                if(this.transferMessage != null){
                    this.setResult(RESULT_OK);
                    finish();
                }else{
                    // 返回至短信界面
                    if(hasSource && data != null){
                        selectedContacts = (List<String>) data.getSerializableExtra("select_contact");
                        sharedContent =  data.getStringExtra("content");
                    }
                    this.setResult(RESULT_OK,data);

                    if(!StringUtil.isEmpty(fromSource) && !fromSource.equals("send_sms")){
                        finish();
                    }

                }
            }

        }
    }
}
