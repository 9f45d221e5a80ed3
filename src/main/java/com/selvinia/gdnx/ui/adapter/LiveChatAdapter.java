/*
 * Backs a live-room chat list. Callers replace or append LiveChatRec items, and each change calls
 * notifyDataSetChanged so the list redraws. getView turns a record into a name line and a content
 * line, and the record's type string picks which name field and fixed text appear.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseAdapter {

    Context context;
    List<LiveChatRec> messages;

    public LiveChatAdapter(Context context){
        this.context=context;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear on
     * the next redraw.
     */
    public void setMessages(List<LiveChatRec> listData){
        this.messages = listData;
        this.notifyDataSetChanged();
    }

    /**
     * Creates the list on the first add if setMessages was never called, so appending works on a
     * fresh adapter.
     */
    public void addMessage(LiveChatRec content){
        if (messages == null){
            messages = new ArrayList<>();
        }

        messages.add(content);
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (messages != null && messages.size() > 0){
            return messages.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (messages != null && messages.size() > 0){
            return messages.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder  = new ViewHolder();
            // The ViewHolder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_left,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (messages != null){
            LiveChatRec rec = messages.get(position);
            if (rec != null){
                // The content color is set again on every bind because a recycled row may carry an
                // earlier style.
                holder.contentView.setTextColor(context.getResources().getColor(R.color.white));
                if (!StringUtil.isEmpty(rec.getType())){
                   // "login" shows client_name and "logout" shows from_client_name, each with
                   // fixed text and a fixed hex color. "say" shows the sender followed by a colon,
                   // then the message body.
                   if (rec.getType().equals("login")) {
                       // Concatenating with "" turns a null name into the text "null" rather than
                       // passing null to setText.
                       holder.nameView.setText(""+rec.getClient_name());
                       holder.contentView.setText("进入直播间");
                       holder.nameView.setTextColor(Color.parseColor("#ff7700"));
                   } else if (rec.getType().equals("logout")) {
                       holder.contentView.setText("退出直播间");
                       holder.nameView.setText(""+rec.getFrom_client_name());
                       holder.nameView.setTextColor(Color.parseColor("#ff7700"));
                   } else if (rec.getType().equals("say")) {
                       holder.nameView.setText(rec.getFrom_client_name() + ":");
                       holder.contentView.setText(rec.getContent());
                       holder.nameView.setTextColor(context.getResources().getColor(R.color.live_orange));
                   }
                }
            }
        }

        return convertView;
    }




    class ViewHolder {
        public TextView nameView;
        public TextView contentView;

    }
}
