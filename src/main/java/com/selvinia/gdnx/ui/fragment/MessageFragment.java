/*
 * Message-list tab that shows chats from the local LitePal database in a ListView, with a header
 * row for network and connection status. In initData and initListeners it registers itself with
 * the chat, chat-list, notification, SMS and switch-user subjects. Most of their callbacks only
 * call refreshChatList, which starts a new ChatLoadThread. A broadcast receiver registered in
 * initData shows or hides the header banner on sync, connectivity and icomet broadcasts. Item
 * clicks and long clicks go to separate listener classes that call back into openChat and
 * onChatItemSelected. initData uses listView and headView, so findViews must have run first.
 */
package com.selvinia.gdnx.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.action.RangeCallback;
import com.selvinia.gdnx.ui.action.SimpleCallback;
import com.selvinia.gdnx.ui.adapter.MessageAdapter;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.observer.ChatListObserver;
import com.selvinia.gdnx.ui.observer.ChatObserver;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.observer.NotifObserver;
import com.selvinia.gdnx.ui.observer.SmsDataObserver;
import com.selvinia.gdnx.ui.observer.SmsSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupController;

import java.util.List;

import org.litepal.LitePal;

public class MessageFragment extends BaseFragment
        implements View.OnClickListener, ChatObserver, ChatListObserver, NotifObserver, SmsDataObserver,
        SwitchUserObserver {
    final String TAG = MessageFragment.class.getSimpleName();
    final int msgWhat88 = 88;
    final int msgWhat66 = 66;
    final int msgWhatCheckStorage = 1024;
    final int msgWhat7777 = 7777;
    final int msgWhat8888 = 8888;

    final String renidsKey = "renids";
    final String groupGidKey = "key_notifyGroupHead_gid";
    final String chatKey = "key_chat";

    ListView listView;
    MessageAdapter adapter;

    SmsBean smsBean;
    NotifBean notifBean;
    ImageView headerIcon;
    ImageView headerArrow;
    TextView headerTitle;
    TextView headerContent;

    boolean loading = false;
    boolean refreshing = false;
    int unreadCount = 0;

    /**
     * Messages sent here, such as msgWhatCheckStorage, are handled by MessageFragmentHandler.
     */
    WeakRefHandler handler;

    public MessageFragment() {
        super();
        handler = new MessageFragmentHandler(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume so that changes made while the fragment was paused are
        // shown.
        refreshChatList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void startLoadingChats() {
        new Thread(new PendingNidResendTask(this)).start();
    }

    private void startSyncingChats() {
        new Thread(new PendingSmsCheckTask(this)).start();
    }

    /**
     * This is set through setListener. The receiver calls it when a sync starts and skips it while
     * it is null.
     */
    RangeCallback listener;

    public void setListener(RangeCallback listener) {
        this.listener = listener;
    }

    List<Chat> chats;

    // 提示手机空间不足并询问是否去清理
    final void showStorageCleanDialog() {
        // The first choice gets a ManageAppsActionCallback and the second an EmptyActionCallback,
        // both holding this fragment. The dialog is anchored to listView, so listView must already
        // be found.
        SimpleCallback oneListener = new ManageAppsActionCallback(this);
        SimpleCallback twoListener = new EmptyActionCallback(this);
        PopupController.getInstance().showTwoChoiceDialogNoTitle(getActivity(), listView, oneListener, twoListener,
                "手机空间不足，确定要去清理吗？");
    }

    @SuppressLint("InflateParams")
    public View createHeaderView() {
        // Inflated with no parent. initData adds the result to the list as a header view.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_msgfragment, null);
        // The banner row and its text are kept in fields so that MessageStateReceiver can show,
        // hide and relabel them later.
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.headview_msgfragment_nonetwork_ll);
        noNetworkText = (TextView) rootView.findViewById(R.id.headview_msgfragment_nonetwork_tv);
        return rootView;
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onChatChanged(Chat newchat) {
        refreshChatList();
    }

    @Override
    public void onListRefresh() {
    }

    @Override
    public void onChatStickChanged(int stick, int sid) {
    }

    @Override
    public void onChatStateChanged(String gid) {
        refreshChatList();
    }

    @Override
    public void onGroupChanged(Mygroup group) {
        refreshChatList();
    }

    @Override
    public void onGroupRemoved(Mygroup group) {
        AppLog.logWarnTagged(TAG, "updateGroupName has run  groupName::" + group.getName());
        refreshChatList();
    }

    @Override
    public void onRecordsReset() {
        refreshChatList();
    }

    @Override
    public void onChatMessage(MessageInfo msg) {
    }

    @Override
    public void onMessageRemoved(MessageInfo msg) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If getActivity() is null or the unregister call throws, the exception is printed and
        // every removeObserver call after the failing line is skipped.
        try {
            // receiver is only assigned in initData, so this skips unregistering when onDestroy
            // comes before initData.
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
            ChatSubject.getInstance().removeObserver(this);
            ChatListSubject.getInstance().removeObserver(this);
            NotifNotifier.getInstance().removeObserver(this);
            SmsSubject.getInstance().removeObserver(this);
            MessageSubject.getInstance().removeObserver(this);
            SwitchUserSubject.getInstance().removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver receiver;
    LinearLayout noNetworkLayout;
    TextView noNetworkText;


    /**
     * Maps each action in the filter built in initData to a banner state: sync start notifies the
     * range listener, and the connectivity and icomet actions show or hide noNetworkLayout.
     */
    class MessageStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.selvinia.gdnx.msg.sync.start")) {
                // onRangeChanged is called with the fixed arguments 1, 0 and true.
                if (listener != null)
                    listener.onRangeChanged(1, 0, true);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                // getResources() throws when the fragment is not attached, so the connectivity
                // branch does nothing while the fragment is detached.
                if (MessageFragment.this.isAdded()) {
                    // When disconnected, the banner is shown with the no-network text. When
                    // connected, it is hidden.
                    if (!NetworkUtils.isConnected(context)) {
                        MessageFragment.this.noNetworkLayout.setVisibility(View.VISIBLE);
                        noNetworkText.setText(getResources().getString(R.string.str_no_network_tip));
                    } else {
                        MessageFragment.this.noNetworkLayout.setVisibility(View.GONE);
                    }
                }
            } else if (action.equals("com.selvinia.gdnx.icomet.fail")) {
                // Shows the banner with the icomet failure text. Unlike the connectivity branch,
                // it has no isAdded check.
                MessageFragment.this.noNetworkLayout.setVisibility(View.VISIBLE);
                noNetworkText.setText(getResources().getString(R.string.str_icomet_fail));
            } else if (action.equals("com.selvinia.gdnx.icomet.success")) {
                // The banner is only hidden when the network is also up, so an icomet success does
                // not clear a no-network banner.
                if (NetworkUtils.isConnected(getActivity())) {
                    MessageFragment.this.noNetworkLayout.setVisibility(View.GONE);
                }
            } else {
                // Any other action hides the banner.
                MessageFragment.this.noNetworkLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onNetworkChanged() {
    }

    public void onSyncStart() {
    }

    public void onIcometFail() {
    }

    public void onIcometSuccess() {
    }

    public void onConnectionReset() {
    }

    private synchronized void refreshChatList() {
        // Each call starts a new ChatLoadThread. synchronized only serializes starting the
        // threads, so loads started by callbacks that arrive close together can run at the same
        // time.
        new ChatLoadThread(this).start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ChatSubject.getInstance().addObserver(this);
        ChatListSubject.getInstance().addObserver(this);
        NotifNotifier.getInstance().addObserver(this);
        SmsSubject.getInstance().addObserver(this);
        // The adapter is built once per fragment instance with the application context, and it is
        // reused if initData runs again.
        if (adapter == null) {
            adapter = new MessageAdapter(getActivity().getApplicationContext());
        }
        // The header is added before setAdapter. Older ListView versions throw if a header is
        // added after an adapter is set.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.setListView(listView);

        // Queues the storage check, which MessageFragmentHandler handles.
        handler.sendEmptyMessage(msgWhatCheckStorage);

        // 开启广播接收器
        receiver = new MessageStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvinia.gdnx.msg.sync.start");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.selvinia.gdnx.icomet.fail");
        filter.addAction("com.selvinia.gdnx.icomet.success");
        // The same filter covers both the app's own sync and icomet actions and the system
        // connectivity action.
        registerAppReceiver(receiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported. System broadcasts such as the
        // connectivity action are still delivered, and older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(r, filter);
        }
    }

    @Override
    public void onSwitchUser() {
        refreshChatList();
    }

    @Override
    public void initListeners() {
        try {
            SwitchUserSubject.getInstance().addObserver(this);

            listView.setOnItemClickListener(new MessageItemClickListener(this));
            // 长按监听
            listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Marks the chat at the position as read by its id, then reloads the list even if no chat was
     * found. With the header attached, a ListView's getAdapter() wraps MessageAdapter, so position
     * 0 is the header and gives null, while position 1 gives the first chat.
     */
    protected void onChatItemSelected(AdapterView<?> adapter, int position) {
        Chat chat = (Chat) adapter.getAdapter().getItem(position);
        if (chat != null) {
            ChatMessageUtil.markChatRead(chat.getId());
        }
        refreshChatList();
    }

    final void openChat(AdapterView<?> adapter, int position) {
        Chat chat = (Chat) adapter.getAdapter().getItem(position);
        if (chat != null) {
            // The target id is looked up from the chat id through ChatMessageUtil, and it is
            // passed to whichever chat screen opens.
            String target = ChatMessageUtil.getChatTargetId(chat.getId());
            Intent intent = null;
            // Type 1 and any unlisted type open ChatMessageActivity. Type 2 opens
            // GroupChatMessageActivty. Types 3 and 4 leave intent null, so nothing starts.
            switch (chat.getType()) {
                case 1:
                    intent = new Intent(getActivity(), ChatMessageActivity.class)
                            .putExtra("sid", chat.getId()).putExtra("targetId", target);
                    break;
                case 2:
                    intent = new Intent(getActivity(), GroupChatMessageActivty.class)
                            .putExtra("sid", chat.getId()).putExtra("targetId", target);
                    break;
                case 3:
                case 4:
                    break;
                default:
                    intent = new Intent(getActivity(), ChatMessageActivity.class)
                            .putExtra("sid", chat.getId()).putExtra("targetId", target);
                    break;
            }
            if (intent != null) {
                intent.putExtra("sid", chat.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * headView is built in findViews and attached to listView in initData.
     */
    View headView;
    RelativeLayout noChatLayout;

    @Override
    public void findViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        noChatLayout = (RelativeLayout) rootView.findViewById(R.id.message_nochat_rl);
        headView = createHeaderView();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        AppLog.logWarnTagged(TAG, "getFramentLayout---");
        // Inflated without a parent. BaseFragment keeps the result as rootView, which findViews
        // searches.
        return inflater.inflate(R.layout.message, null);
    }


    /**
     * Sums isnew over every chat whose isnew is at least 1, so chats with 2 and 3 give 5, and no
     * matching rows give 0. The query runs on the calling thread.
     */
    public int getUnreadCount() {
        List<Chat> cs = LitePal.where("isnew>=?", "1").find(Chat.class);
        int sign = 0;
        if (cs.size() > 0) {
            for (Chat chat : cs) {
                int i = chat.getIsnew();
                sign = sign + i;
            }
        }
        return sign;
    }

    private synchronized void saveChatAsync(Chat chat) {
        new ChatNotifLoadThread(this, chat).start();
    }

    @Override
    public void onNotifAdded(NotifBean notif) {
    }

    @Override
    public void onNotifImageLoaded(NotifBean notif, String imgUrl, boolean result) {
    }

    @Override
    public void onNotifSent(NotifBean notif, boolean result) {
        // The list is reloaded only when the notification was sent successfully.
        if (result) {
            refreshChatList();
        }
    }

    @Override
    public void onSmsListLoaded(List<SmsBean> beans) {
        // Any loaded SMS list triggers a full reload of the chat list rather than a merge of the
        // beans.
        refreshChatList();
    }

    @Override
    public void onSmsReceived(SmsBean sms) {
    }
}
