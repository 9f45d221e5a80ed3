/*
 * Shows the settings screen for one chat, one-to-one or group: a member grid, group name and
 * avatar, pin and mute switches, background, clearing history and leaving the group. initData
 * works out the chat kind from the intent. It loads the contact or group from the local database
 * into the members list, which feeds ChatMessageMemberAdapter. Group edits go to
 * GdnxHttpApi.editGroupDetail with a numeric type code, and handleRequestResult applies the local
 * effect of each code. Observers registered in onCreate are removed in onDestroy, and group events
 * become REFRESH_MSG messages for the handler.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ChatMessageMemberAdapter;
import com.selvinia.gdnx.ui.observer.ChatListObserver;
import com.selvinia.gdnx.ui.observer.ChatObserver;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.DataObserver;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.observer.MessageObserver;
import com.selvinia.gdnx.ui.observer.TargetDataObserver;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;
import com.selvinia.gdnx.ui.contact.MyGroupActvity;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

/**
 * Every observer interface is implemented, but most callbacks are empty. Only onGroupRemoved,
 * onListRefresh, onGroupStatusChanged, onGroupChanged and onGroupInfoChanged act, and the last
 * three act only when the group's gid matches currentGroup.
 */
public class ChatMessageSettingActivity extends BaseActivity
        implements View.OnClickListener, ChatListObserver, View.OnTouchListener,
        ChatInfoGridView.OnTouchBlankListener,
        GroupDataObserver, MessageObserver, ChatObserver, TargetDataObserver {
    /**
     * Message code sent to the handler to reload the screen; the group observer callbacks send it.
     */
    public static final int REFRESH_MSG = 10000;
    /**
     * Holds a group's gid for group chats or a contact's ccid for single chats, because
     * loadGroupDetails and loadSingleContact look it up that way.
     */
    String targetId = "";
    int pendingCount;
    int retryCount;
    /**
     * Ccids of group members not found among local contacts; loadGroupDetails fills it and
     * sendMembersInChunks splits it into requests.
     */
    JSONArray missingMembers;
    /**
     * Read by handleRequestResult: when true, a type-4 result drops the whole group from the chat
     * list and closes the screen instead of removing one member.
     */
    boolean isDismissed = false;
    ChatInfoGridView memberGridView;
    boolean isGroup;
    DisplayImageOptions imageOptions;
    TextView groupNameView;
    /**
     * Chat session id from the intent; a value of 0 or less means the chat is given by the
     * targetId and msg_type extras instead.
     */
    int sid;
    RelativeLayout groupHeadLayout;
    ImageView groupHeadIcon;
    Contactinfo chatContact;
    RelativeLayout groupNameLayout, setBgLayout, delChatLogLayout;
    Mygroup currentGroup;
    /**
     * False means muted, and the switch is then drawn as button_close.
     */
    boolean notifEnabled;
    boolean isLoading = false;
    ChatMessageMemberAdapter memberAdapter;
    LinearLayout groupSetLayout, settingsLayout;
    Button logoutButton;
    RelativeLayout bgLayout;
    ImageView topMsgIcon, notifyIcon;
    /**
     * 1 means pinned and is drawn as button_close; toggleStick sets only 0 or 1, while loaded
     * values come from the contact or group row.
     */
    int stickState;
    /**
     * Read from the intent only when sid is not positive, where 2 marks a group chat; it is passed
     * on unchanged to ChangeChatBgActivity.
     */
    int msgType;
    /**
     * Name applied by a type-1 result in handleRequestResult; an empty value applies nothing.
     */
    String newGroupName;
    boolean pendingFlag;
    boolean unusedFlagD;
    boolean unusedFlagE;
    ImageView arrowIcon;
    /**
     * True only for a group whose isowner is 1 and whose list held more than two entries,
     * placeholders included, when loaded. It enables delete mode and renaming.
     */
    boolean isOwner = false;
    /**
     * Member whose removal was last requested; a type-4 result removes this object from members.
     */
    Contactinfo selectedContact;
    /**
     * Set by sendMembersInChunks; while true, loadGroupDetails does not start another
     * MemberLoadThread.
     */
    boolean loadingMembers = false;
    /**
     * Receives REFRESH_MSG and the member-page messages with code 10005.
     */
    WeakRefHandler handler = new ChatSettingHandler(this, this);
    /**
     * Grid data in which null entries are placeholder cells; onItemClicked maps them to add-member
     * or delete-mode actions by their position at the end of the list.
     */
    ArrayList<Contactinfo> members;
    PopupWindow photoPopup;
    TextView fromGalleryView;
    TextView fromCameraView;
    TextView secondaryText;
    View photoSetView;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of these five registrations has a matching removeObserver in onDestroy.
        ChatListSubject.getInstance().addObserver(this);
        GroupSubject.getInstance().addObserver(this);
        MessageNotifier.getInstance().addObserver((DataObserver) this);
        ChatSubject.getInstance().addObserver((DataObserver) this);
        TargetSubject.getInstance().addObserver(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        groupHeadLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        topMsgIcon.setOnClickListener(this);
        notifyIcon.setOnClickListener(this);
        setBgLayout.setOnClickListener(this);
        delChatLogLayout.setOnClickListener(this);
        settingsLayout.setOnTouchListener(this);
        // Down touches on the settings area and the title bar, and taps on blank grid space, all
        // leave delete mode (see onTouch and onTouchBlank).
        layout_title.setOnTouchListener(this);
        memberGridView.setOnTouchListener(this);
        memberGridView.setOnTouchBlankPositionListener(this);
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onItemClicked(parent, position);
            }
        });
    }

    /**
     * Resolves a grid tap. A real member opens the detail screen, unless the owner is in delete
     * mode and taps someone other than the current user, which requests that member's removal. A
     * null placeholder acts by position. Example: an owner's list [a, b, null, null] has count 4,
     * so position 3 toggles delete mode and position 2 opens MyGroupActvity. For a non-owner the
     * last cell always adds members. Any exception is caught and printed.
     */
    protected void onItemClicked(AdapterView<?> parent, int position) {
        try {
            Contactinfo item = (Contactinfo) parent.getAdapter().getItem(position);
            if (item != null) {
                if (isOwner && memberAdapter.showDelete
                        && !item.getCcid().equals(
                        AppUtil.getCcid(getApplicationContext()))) {
                    selectMember(item);
                    memberAdapter.ownerFlag = 0;
                } else {
                    Intent intent = new Intent(this,
                            ContactDetailMessageActivity.class);
                    intent.putExtra("contact", item);
                    startActivity(intent);
                }
            } else if (position == parent.getAdapter().getCount() - 1) {
                if (!isOwner) {
                    startAddMemberActivity();
                } else if (members.size() > 2) {
                    if (!memberAdapter.showDelete) {
                        memberAdapter.setShowDelete(true);
                    } else {
                        memberAdapter.setShowDelete(false);
                    }
                    memberAdapter.notifyDataSetChanged();
                } else {
                    startAddMemberActivity();
                }
            } else if (position == parent.getAdapter().getCount() - 2 && isOwner) {
                startAddMemberActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for group change type 4 with the formatted ccid; handleRequestResult later
     * removes selectedContact from the list. An empty ccid sends nothing, but selectedContact is
     * still replaced.
     */
    protected void selectMember(Contactinfo item) {
        selectedContact = item;
        if (!StringUtil.isEmpty(item.getCcid())) {
            sendSettingRequest(4,
                    ChatMessageUtil.formatCcid(item.getCcid()));
        }
    }

    /**
     * Opens MyGroupActvity in contact-selection mode for adding members, passing the group under
     * both "group" and "chat_group", with request code 10002.
     */
    protected void startAddMemberActivity() {
        Intent intent = new Intent(this, MyGroupActvity.class);
        Mygroup group = currentGroup;
        intent.putExtra("group", group);
        intent.putExtra("from", "select_contact");
        intent.putExtra("chat_group", group);
        intent.putExtra("chat_contact", chatContact);
        intent.putExtra("add_member", true);
        startActivityForResult(intent, 10002);
    }

    @Override
    public void onClick(View v) {
        // Any click first leaves member delete mode.
        clearMemberSelection();
        switch (v.getId()) {
            case R.id.layout_groupName:
                // Only owners get the rename dialog; showGroupNameDialog checks further
                // conditions.
                if (isOwner) {
                    showGroupNameDialog(groupNameLayout);
                }
                break;
            case R.id.activity_chatinfo_RL_setbg:
                // Request code 10001 is answered in onActivityResult.
                startActivityForResult(
                        new Intent(this, ChangeChatBgActivity.class)
                                .putExtra("sid", sid)
                                .putExtra("targetId", targetId)
                                .putExtra("msg_type", msgType), 10001);
                break;
            case R.id.activity_chatinfo_IV_topmsg:
                toggleStick();
                break;
            case R.id.activity_chatinfo_IV_notificationmsg:
                toggleNotification();
                break;
            case R.id.activity_chatinfo_RL_delchatlog:
                clearChatLog();
                break;
            case R.id.btn_logoutgroup:
                PopupHelper.getInstance().showExitGroupDialog(this, logoutButton,
                        new ChatModeCallback(this), isOwner);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog anchored to the clear-log row; ClearHistoryCallback receives the answer.
     */
    private void clearChatLog() {
        PopupHelper.getInstance().showContentDialog(this,
                delChatLogLayout,
                getString(R.string.str_clear_message_title),
                new ClearHistoryCallback(this));
    }

    /**
     * Rename is offered only for a loaded group with a non-empty type that isValidGroupType
     * rejects, and only to the owner; otherwise the tap does nothing.
     */
    private void showGroupNameDialog(View v) {
        if (currentGroup != null
                && !StringUtil.isEmpty(currentGroup
                .getType())
                && !AppUtil.isValidGroupType(currentGroup)
                && isOwner) {
            PopupHelper.getInstance().showRenameDialog(this,
                    currentGroup.getName(), v,
                    new RenameCallback(this));
        }
    }

    /**
     * Sends an edit for currentGroup, identified by the user's uuid and the group's gid. It does
     * nothing before a group is loaded, so single chats never send one. The same type code is also
     * handed to the GroupStatusHandler built for the reply.
     */
    void sendSettingRequest(int typeCode, String content) {
        if (currentGroup != null) {
            GdnxHttpApi.getInstance().editGroupDetail(
                    getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()),
                    currentGroup.getGid(), typeCode, content,
                    new GroupStatusHandler(this, this, true, typeCode));
        }
    }

    /**
     * Applies the local side of a group edit by type code. Code 1 renames, 4 removes
     * selectedContact or, when isDismissed, drops the group, and 5 drops the group. Dropping
     * removes the group from the chat list and closes this screen, since the group it shows no
     * longer applies. Other codes do nothing.
     */
    protected void handleRequestResult(int typeCode) {
        switch (typeCode) {
            case 1:
                if (!StringUtil.isEmpty(newGroupName) && currentGroup != null) {
                    groupNameView.setText(newGroupName);
                    currentGroup.setName(newGroupName);
                    ChatListSubject.getInstance().updateGroup(currentGroup);
                }
                break;
            case 4:
                if (!isDismissed) {
                    if (selectedContact != null) {
                        // The contains check skips a member already removed. The adapter is set
                        // again so the grid redraws from the shortened list, and the member is
                        // also removed from the stored group.
                        if (members.contains(selectedContact)) {
                            members.remove(selectedContact);
                            memberAdapter.setMembers(members, isOwner);
                            memberGridView.setAdapter(memberAdapter);
                            ChatMessageUtil.removeMemberFromGroup(currentGroup, selectedContact);
                        }
                    }
                } else {
                    // Like code 5, this needs currentGroup to be loaded.
                    ChatListSubject.getInstance().deleteGroup(currentGroup.getGid());
                    finish();
                }
                break;
            case 5:
                ChatListSubject.getInstance().deleteGroup(currentGroup.getGid());
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Groups that pass isValidGroupType get no leave button; for the others, isOwner chooses
     * between two labels.
     */
    private void updateLogoutButton() {
        if (currentGroup != null) {
            if (AppUtil.isValidGroupType(currentGroup)) {
                logoutButton.setVisibility(View.GONE);
            } else {
                logoutButton.setVisibility(View.VISIBLE);
            }
            if (isOwner) {
                logoutButton.setText(getString(R.string.str_logoutgroup));
            } else {
                logoutButton.setText(getString(R.string.str_exitgroup));
            }
        }
    }

    /**
     * Muted (notifEnabled false) shows button_close, as pinned does; refreshStickState draws the
     * same. If the background is not an AnimationDrawable, the cast throws and the whole toggle,
     * including the database write, is skipped.
     */
    private void toggleNotification() {
        try {
            AnimationDrawable aad = (AnimationDrawable) notifyIcon
                    .getBackground();
            if (notifEnabled) {
                notifEnabled = false;
                aad.start();
                notifyIcon.setBackgroundResource(R.drawable.button_close);
            } else {
                notifEnabled = true;
                aad.start();
                notifyIcon.setBackgroundResource(R.drawable.button_open);
            }
            // The new flag is written to the group row by gid or to the contact row by ccid, then
            // MessageNotifier is told through notifyAllRead.
            ContentValues cv = new ContentValues();
            cv.put("notifSet", notifEnabled);
            if (isGroup) {
                LitePal.updateAll(Mygroup.class, cv, "gid=?", currentGroup.getGid());
            } else {
                LitePal.updateAll(Contactinfo.class, cv, "ccid=?",
                        chatContact.getCcid());
            }
            MessageNotifier.getInstance().notifyAllRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips pinning between 1 (button_close) and 0 (button_open). It starts the current background
     * animation before replacing it, then hands the new state, sid, targetId and isGroup to
     * ChatSubject. As with the mute switch, a background that is not an AnimationDrawable throws
     * before any state changes.
     */
    private void toggleStick() {
        try {
            AnimationDrawable aad = (AnimationDrawable) topMsgIcon
                    .getBackground();
            if (stickState != 1) {
                aad.start();
                topMsgIcon.setBackgroundResource(R.drawable.button_close);
                stickState = 1;
            } else {
                aad.start();
                topMsgIcon.setBackgroundResource(R.drawable.button_open);
                stickState = 0;
            }
            ChatSubject.getInstance().updateChatStick(stickState, sid,
                    targetId, isGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    void initPhotoPopup() {
        photoSetView = LayoutInflater.from(this).inflate(
                R.layout.photoset, null);
        photoPopup = new PopupWindow(photoSetView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        photoPopup.setFocusable(true);
        photoPopup.setContentView(photoSetView);
        photoPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.shape_backgrond));
        fromGalleryView = (TextView) photoSetView
                .findViewById(R.id.userphotoset_fromgallery);
        fromCameraView = (TextView) photoSetView
                .findViewById(R.id.userphotoset_fromcamera);
    }

    void showPhotoPopup(String stringTitle, boolean hidePicOption) {
        // The popup is placed at the top-left of layout_center, and its cancel view is wired to a
        // DismissDialogClickListener.
        photoPopup.showAtLocation(layout_center, Gravity.LEFT
                | Gravity.TOP, 0, 0);
        TextView tv_cancel = (TextView) photoSetView
                .findViewById(R.id.userphotoset_cancel);
        tv_cancel.setOnClickListener(new DismissDialogClickListener(this));
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.chat_set, null);
    }

    @Override
    protected void findViews() {
        // imageOptions is assigned only in initData and only for groups, so the adapter gets
        // whatever value the field holds when this runs.
        progressDialog = new ProgressDialog(this);
        topMsgIcon = (ImageView) findViewById(R.id.activity_chatinfo_IV_topmsg);
        notifyIcon = (ImageView) findViewById(R.id.activity_chatinfo_IV_notificationmsg);
        memberGridView = (ChatInfoGridView) findViewById(R.id.chatinfo_mygridview);
        memberAdapter = new ChatMessageMemberAdapter(getApplicationContext(), imageOptions);
        memberGridView.setAdapter(memberAdapter);
        groupSetLayout = (LinearLayout) findViewById(R.id.layout_group_set);
        setBgLayout = (RelativeLayout) findViewById(R.id.activity_chatinfo_RL_setbg);
        delChatLogLayout = (RelativeLayout) findViewById(R.id.activity_chatinfo_RL_delchatlog);
        logoutButton = (Button) findViewById(R.id.btn_logoutgroup);
        groupNameLayout = (RelativeLayout) findViewById(R.id.layout_groupName);
        groupHeadLayout = (RelativeLayout) findViewById(R.id.activity_chatinfo_RL_groupheadportrait);
        groupNameView = (TextView) findViewById(R.id.tvGroupName);
        groupHeadIcon = (ImageView) findViewById(R.id.ivGroupHead);
        settingsLayout = (LinearLayout) findViewById(R.id.layout_set);
        arrowIcon = (ImageView) findViewById(R.id.arrow);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_chat_message));
        // Example: sid 12 takes targetId and the group flag from ChatMessageUtil; sid 0 with
        // msg_type 2 is a group, and any other msg_type is a single chat.
        sid = getIntent().getIntExtra("sid", 0);
        if (sid > 0) {
            targetId = ChatMessageUtil.getChatTargetId(sid);
            isGroup = ChatMessageUtil.isGroupChat(sid);
        } else {
            targetId = getIntent().getStringExtra("targetId");
            msgType = getIntent().getIntExtra("msg_type", 0);
            if (msgType == 2) {
                isGroup = true;
            }
        }
        members = new ArrayList<Contactinfo>();
        if (isGroup) {
            imageOptions = ImageUtils
                    .buildRoundedOptions(R.drawable.group_default);
            loadGroupDetails();
        } else {
            loadSingleContact();
            // Groups refresh the switches inside loadGroupDetails; single chats do it here.
            refreshStickState();
        }
    }

    /**
     * Builds [contact, null], where the null is the add cell that the last position opens for a
     * non-owner. If the ccid is not among local contacts, the list stays empty and chatContact
     * stays null.
     */
    private void loadSingleContact() {
        Contactinfo chatMember = ChatMessageUtil.findContactByCcid(targetId);
        if (chatMember != null) {
            chatContact = chatMember;
            members.add(chatContact);
            members.add(null);
            memberAdapter.setMembers(members, isOwner);
            memberAdapter.notifyDataSetChanged();
            notifEnabled = chatContact.isNotifSet();
            stickState = chatContact.getStick();
        }
    }

    /**
     * Turns missingMembers into handler messages with code 10005, each holding a JSON string of
     * ccids and its count. Up to 50 ccids go in one message; more are split with
     * ChatMessageUtil.getMemberPage. Example: 120 ccids give 120 / 50 = 2 full pages plus
     * remainder 20, so 3 pages. An empty array sends nothing but still sets loadingMembers.
     */
    protected void sendMembersInChunks() {
        loadingMembers = true;
        if (missingMembers.length() > 0) {
            // Members not found locally are requested in pages of 50
            if (missingMembers.length() > 50) {
                int pageNum = missingMembers.length() / 50;
                int remainder = missingMembers.length() % 50;
                if (remainder > 0) {
                    pageNum++;
                }
                for (int i = 0; i < pageNum; i++) {
                    String page = ChatMessageUtil.getMemberPage(
                            missingMembers.toString(), i, pageNum);
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    // Every page but the last holds 50; the last holds the remainder, or 50 when
                    // the length divides evenly (100 gives two pages of 50).
                    if (i != pageNum - 1) {
                        holder.contactNumber = 50;
                    } else {
                        if (remainder > 0) {
                            holder.contactNumber = remainder;
                        } else {
                            holder.contactNumber = 50;
                        }
                    }
                    holder.strCcids = page;
                    msg.obj = holder;
                    msg.what = 10005;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                ContactHolder holder = new ContactHolder();
                holder.strCcids = missingMembers.toString();
                holder.contactNumber = missingMembers.length();
                msg.obj = holder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Loads the group by gid between showing and dismissing the progress dialog; an unknown gid
     * leaves the screen unfilled. Members are resolved from local contacts. Unresolved ccids are
     * fetched by a MemberLoadThread when online; offline, a toast is shown instead.
     */
    final void loadGroupDetails() {
        showProgressDialog();
        Mygroup group = ChatMessageUtil
                .findGroupByGid(targetId);
        if (group != null) {
            currentGroup = group;
            ImageUtils.refreshGroupAvatar(getApplicationContext(),
                    currentGroup.getGid());
            if (members != null) {
                // Cleared so that a reload does not duplicate members.
                members.clear();
            }
            notifEnabled = currentGroup.isNotifSet();
            stickState = currentGroup.getStick();
            if (currentGroup != null
                    && !StringUtil.isEmpty(currentGroup
                    .getMembers())) {
                try {
                    JSONArray groupMembers = new JSONArray(
                            currentGroup.getMembers());
                    if (groupMembers.length() > 0) {
                        missingMembers = new JSONArray();
                        for (int i = 0; i < groupMembers.length(); i++) {
                            Contactinfo tempContact = ChatMessageUtil
                                    .findContactByCcid(groupMembers.get(i).toString());
                            if (tempContact != null) {
                                members.add(tempContact);
                            } else {
                                missingMembers
                                        .put(groupMembers.get(i).toString());
                            }
                        }
                        // Any unresolved ccid makes the sizes differ, which triggers fetching.
                        if (members.size() != groupMembers.length()) {
                            if (NetworkUtils.isConnected(getApplicationContext())) {
                                if (!loadingMembers) {
                                    MemberLoadThread thread = new MemberLoadThread(
                                            this);
                                    thread.start();
                                }
                            } else {
                                ToastUtil
                                        .showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placeholders: groups that isValidGroupType rejects get an add cell, and an owner
                // whose list then exceeds two entries gets a second cell and becomes isOwner.
                // Example: an owner with contacts a and b in such a group gets [a, b, null] and
                // then [a, b, null, null]. With only a, the list stays [a, null] and isOwner stays
                // false.
                if (!AppUtil.isValidGroupType(currentGroup)) {
                    members.add(null);
                }
                if (currentGroup.getIsowner() == 1) {
                    if (members.size() > 2) {
                        members.add(null);
                        isOwner = true;
                    }
                }
            }
            memberAdapter.setMembers(members, isOwner);
            memberAdapter.setType(currentGroup.getType());
            memberAdapter.notifyDataSetChanged();
            if (isOwner) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.INVISIBLE);
            }
            groupNameView.setText(currentGroup.getName());
            groupSetLayout.setVisibility(View.VISIBLE);
            updateLogoutButton();
            AppLog.logWarn(
                    "====groupUrl===="
                            + ImageUtils.getGroupThumbUrl(
                            currentGroup.getGid(),
                            60));
            ImageUtils.displayImage(
                    this,
                    ImageUtils.getGroupThumbUrl(
                            currentGroup.getGid(),
                            60), groupHeadIcon, imageOptions);
            // Draws the switches from the notifEnabled and stickState just read from the group.
            refreshStickState();
        }
        dismissProgressDialog();
    }

    /**
     * Draws both switches straight from state, with no animation, after loading; the toggle
     * methods animate instead.
     */
    private void refreshStickState() {
        if (stickState != 1) {
            topMsgIcon.setBackgroundResource(R.drawable.button_open);
        } else {
            topMsgIcon.setBackgroundResource(R.drawable.button_close);
        }
        if (!notifEnabled) {
            notifyIcon.setBackgroundResource(R.drawable.button_close);
        } else {
            notifyIcon.setBackgroundResource(R.drawable.button_open);
        }
    }

    @Override
    protected void onDestroy() {
        // Every observer added in onCreate is removed here.
        super.onDestroy();
        ChatListSubject.getInstance().removeObserver(this);
        GroupSubject.getInstance().removeObserver(this);
        MessageNotifier.getInstance().removeObserver(this);
        ChatSubject.getInstance().removeObserver(this);
        TargetSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onChatMessage(MessageInfo msg) {

    }

    @Override
    public void onChatStateChanged(String sBlock) {

    }

    @Override
    public void onGroupRemoved(Mygroup group) {
        handler.sendEmptyMessage(REFRESH_MSG);
    }

    @Override
    public void onListRefresh() {
        handler.sendEmptyMessage(REFRESH_MSG);
    }

    @Override
    public void onMessageRemoved(MessageInfo msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 carries a new avatar path. Request 10001 comes from ChangeChatBgActivity,
        // and its path is passed on as this screen's result before closing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    if (data != null) {
                        String tempPath = data.getStringExtra("path");
                        if (!StringUtil.isEmpty(tempPath)) {
                            // The upload itself starts only after a token is requested, with the
                            // path carried along.
                            uploadAvatar(tempPath);
                        }
                    }
                    break;
                case 10001:
                    if (data != null) {
                        String tempPath = data.getStringExtra("path");
                        Intent intent = new Intent();
                        intent.putExtra("path", tempPath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Requests an upload token with the user's uuid; the path travels in ChatSettingTokenHandler,
     * and uploadFile takes the token and path.
     */
    final void uploadAvatar(String path) {
        try {
            GdnxHttpApi.getInstance().getFaceToken(this,
                    AppUtil.getUuid(this),
                    new ChatSettingTokenHandler(this, this, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an existing file to Qiniu storage with the group's gid as key, over HTTPS with
     * 60-second connect and response timeouts in fixed zone 0. UploadResultListener receives the
     * outcome along with the path. An empty path or a missing file does nothing, and exceptions
     * are caught and printed.
     */
    protected void uploadFile(String strToken, String filePath) {
        try {
            if (!StringUtil.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    com.qiniu.android.storage.UploadOptions options = new com.qiniu.android.storage.UploadOptions(
                            null, null, false, null, null);
                    AppLog.logWarn("====上传文件token====" + strToken);
                    com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                            .connectTimeout(60).useHttps(true).responseTimeout(60)
                            .zone(com.qiniu.android.common.FixedZone.zone0).build();
                    com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(config);
                    uploadManager.put(file, currentGroup.getGid(),
                            strToken, new UploadResultListener(this, filePath), options);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearMemberSelection() {
        // Leaves delete mode and redraws only when it is on, so taps outside delete mode cause no
        // redraw.
        if (memberAdapter != null && memberAdapter.showDelete) {
            memberAdapter.showDelete = false;
            memberAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down events on the settings area or the title bar leave delete mode; returning
        // false lets the touched view handle the event as usual.
        int id = v.getId();
        if (id == R.id.layout_set || id == R.id.layout_title) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearMemberSelection();
            }
        }
        return false;
    }

    @Override
    public void onTouchBlank(MotionEvent event) {
        // The grid reports taps on empty space here, which also leave delete mode.
        clearMemberSelection();
    }

    @Override
    public void onGroupLoaded() {

    }

    @Override
    public void onGroupCleared() {

    }

    @Override
    public void onGroupStatusChanged(Mygroup group, String sourceId, int status) {
        // Status changes of other groups are ignored.
        if (currentGroup != null && group != null
                && !StringUtil.isEmpty(group.getGid())
                && group.getGid().equals(currentGroup.getGid())) {
            handler.sendEmptyMessage(REFRESH_MSG);
        }
    }

    @Override
    public void onMessagesDeleted(List<MessageInfo> msgList) {

    }

    @Override
    public void onMessageAdded(MessageInfo msg) {

    }

    @Override
    public void onMessageUpdated(MessageInfo msg) {

    }

    @Override
    public void onContactChanged(Contactinfo contactInfo) {

    }

    @Override
    public void onGroupInfoChanged(Mygroup group) {
        if (currentGroup != null && group != null
                && !StringUtil.isEmpty(group.getGid())
                && group.getGid().equals(currentGroup.getGid())) {
            // The newer group object replaces currentGroup, and post queues SetTitleRunnable on
            // groupNameView's UI thread.
            currentGroup = group;
            groupNameView.post(new SetTitleRunnable(this));
        }
    }

    @Override
    public void onFileSaved(String filePath) {

    }

    @Override
    public void onChatCleared() {

    }

    @Override
    public void onChatChanged(Chat chat) {

    }

    @Override
    public void onChatStickChanged(int stick, int sid) {

    }

    @Override
    public void onGroupChanged(Mygroup group) {
        // The progress dialog is dismissed on every group change, before the gid check.
        dismissProgressDialog();
        if (currentGroup != null && group != null
                && !StringUtil.isEmpty(group.getGid())
                && group.getGid().equals(currentGroup.getGid())) {
            handler.sendEmptyMessage(REFRESH_MSG);
        }
    }

    @Override
    public void onTargetChanged(String targetId) {

    }

    @Override
    public void onTransferUpdated(String transferId, String filePath, int transferProgress) {

    }

    @Override
    public void onAllRead() {

    }

    @Override
    public void onRecordsReset() {

    }
}
