/*
 * Renders Chat entries as ListView rows showing an avatar, title, last message text, time, an
 * unread dot and a notification-setting icon. setChats stores the caller's list by reference.
 * getView reuses rows through a ViewHolder stored as the view tag. It picks a contact or group
 * thumbnail and placeholder by chat type, and colours the row by its stick flag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * A null list counts as empty in getCount.
     */
    List<Chat> chats;
    Context context;
    /** 头像的options **/
    DisplayImageOptions avatarOptions;
    /**
     * This is the placeholder for type 2 (group) chats; avatarOptions serves types 1 and 3.
     */
    DisplayImageOptions groupAvatarOptions;

    private ListView listView;

    String groupId = "";

    public MessageAdapter(Context context) {
        this.context = context;
        this.avatarOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);

        this.groupAvatarOptions = ImageUtils.buildRoundedOptions(R.drawable.group_default);

    }

    public void setChats(List<Chat> listChat) {
        this.chats = listChat;
    }

    public void setGroupId(String gid) {
        this.groupId = gid;
    }

    public void setListView(ListView view) {
        this.listView = view;
    }

    @Override
    public int getCount() {
        return this.chats != null ? this.chats.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; an out-of-range position on a non-empty list
        // throws from List.get.
        return this.chats != null && this.chats.size() > 0 ? this.chats.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ListView asks only for positions below getCount, so chats is non-null whenever this
        // runs.
        Chat bean = chats.get(position);
        // A new row inflates message_item and caches its child views once. A recycled row takes
        // the holder from its tag, and the values set below overwrite those of the chat it showed
        // before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.MsgFragment_item_rl);
            holder.avatar = (ImageView) convertView.findViewById(R.id.MsgFragment_icon);
            holder.redDot = (ImageView) convertView.findViewById(R.id.MsgFragment_icon_redPoint);
            holder.title = (TextView) convertView.findViewById(R.id.MsgFragment_title);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.MsgFragment_content);
            holder.time = (TextView) convertView.findViewById(R.id.MsgFragment_time);
            holder.noticeIcon = (ImageView) convertView.findViewById(R.id.ivnotice_set);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tag = bean.getTag();
        // The tag's first character is dropped and the rest is passed as the id to the thumbnail
        // URL builders. For example, "x123" becomes "123". The tag must be at least one character
        // long, or substring throws.
        String strData = tag.substring(1, tag.length());
        // Types 1 and 3 load a contact thumbnail and type 2 a group thumbnail, each at size 128;
        // other types load no image.
        switch (bean.getType()) {
        case 1:
            ImageUtils
                    .displayImage(this.context, ImageUtils.getContactThumbUrl(strData, 128), holder.avatar, this.avatarOptions);
            break;
        case 2:
            ImageUtils.displayImage(this.context, ImageUtils.getGroupThumbUrl(strData, 128), holder.avatar, this.groupAvatarOptions);
            break;

        case 3:
            ImageUtils
                    .displayImage(this.context, ImageUtils.getContactThumbUrl(strData, 128), holder.avatar, this.avatarOptions);

            break;

        default:
            break;
        }

        // A stick value of 0 uses the white selector; any other value paints the chat_stick
        // colour.
        if(bean.getStick() == 0){
            holder.root.setBackgroundResource(R.drawable.selector_white);
        }else{
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.chat_stick));
        }


        // A null or empty title sets "", so a reused row does not keep the previous chat's title.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.title.setText(bean.getTitle());
        } else {
            holder.title.setText("");
        }
        if (!StringUtil.isEmpty(bean.getLastContent())) {
            holder.content.setText(bean.getLastContent());
        } else {
            holder.content.setText("");
        }

        // A positive isnew count shows the red dot with blue content text; zero or less hides the
        // dot and restores the default text colour.
        if (bean.getIsnew() > 0) {
            holder.redDot.setVisibility(View.VISIBLE);
            holder.content.setTextColor(this.context.getResources().getColor(R.color.blue));

        } else {
            holder.redDot.setVisibility(View.GONE);
            holder.content.setTextColor(this.context.getResources().getColor(R.color.msgfragment_content_default));

        }
        // The notify mode is looked up only for positive ids. A result of -1 shows noticeIcon, and
        // any other value hides it.
        if (bean.getId() > 0) {
            if (AppUtil.getNotifyMode(context, bean.getId(), "", false) != -1) {
                holder.noticeIcon.setVisibility(View.GONE);
            } else {
                holder.noticeIcon.setVisibility(View.VISIBLE);
            }
        }
        holder.time.setText(DateUtil.formatChatTime(bean.getLastTimeStamp()));
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, found once and kept on the row's tag.
     */
    static class ViewHolder {
        RelativeLayout root;
        ImageView avatar;
        ImageView redDot;
        TextView title;
        EmojiconTextView content;
        TextView time;
        ImageView noticeIcon;
    }

}
