/*
 * Shows the stored chats, pinned first and then most recent, so that a message passed in as the
 * "tranfer_message" extra can be forwarded. Tapping a chat row goes to TransferChatClickListener,
 * which receives this activity. Tapping the group selector opens SelectGroupChatActivity with the
 * same message and closes this screen straight away.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.RecentChatAdapter;

import java.util.List;

import org.litepal.LitePal;

public class TranferMessageActivity extends BaseActivity implements View.OnClickListener {

    List<Chat> chats;
    ListView chatListView;
    RecentChatAdapter adapter;
    TextView tvGroup;
    MessageInfo messageInfo;
    String selectedGroupName = "";
    String selectedGroupId = "";
    int selectedIndex = 0;
    int pendingIndex = 0;

    public static final int REQUEST_CODE_SELECT_GROUP = 10000;

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.tranfer_message_select, null);
    }

    @Override
    protected void findViews() {
        tvGroup = (TextView) findViewById(R.id.tvSelectGroup);
        chatListView = (ListView) findViewById(R.id.listview_chat);
        // The adapter is only created once, so repeated view binding reuses it.
        if (adapter == null) {
            adapter = new RecentChatAdapter(this);
        }

        chatListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        tvGroup.setOnClickListener(this);
        chatListView.setOnItemClickListener(new TransferChatClickListener(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_select));

        try {
            // messageInfo is read before the chats are loaded; if the cast or the query throws,
            // the error is only printed and the list stays empty.
            messageInfo = (MessageInfo) getIntent().getSerializableExtra("tranfer_message");
            // Sorted by the stick column first and then by lastTimeStamp, both descending, so
            // pinned chats come first and the newest lead within each group.
            chats = LitePal.order("stick desc,lastTimeStamp desc").find(Chat.class);
            if (chats != null && chats.size() > 0) {

                adapter.setChats(chats);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectGroup:
                startActivityForResult(new Intent(this, SelectGroupChatActivity.class).putExtra("tranfer_message", messageInfo), REQUEST_CODE_SELECT_GROUP);
                // The screen finishes as soon as the group picker starts instead of waiting for
                // its result.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the group picker closes this screen, whatever the result code.
        if (requestCode == REQUEST_CODE_SELECT_GROUP) {
            finish();
        }
    }
}
