/*
 * List adapter for a chat's long-click menu that shows one inflated row per label, leaving out the
 * last label unless the chat's type is 3. Rows are recycled through a PopupHelper.GroupItemHolder
 * kept in each view's tag. The last visible row hides its divider, so the rule depends on getCount
 * rather than on the array length.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;

class ChatLongClickAdapter extends BaseAdapter {
    final Chat chat;
    final Context context;
    final String[] items;
    final PopupHelper helper;

    ChatLongClickAdapter(PopupHelper helper, Context context, String[] strArr, Chat chat) {
        this.helper = helper;
        this.context = context;
        this.items = strArr;
        this.chat = chat;
    }

    /**
     * Example: with four labels, a type-3 chat shows all four rows and any other chat shows only
     * the first three.
     */
    public int getCount() {
        // Only chats of type 3 show the last menu item
        if (this.chat.getType() == 3) {
            return this.items.length;
        }
        return this.items.length - 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PopupHelper.GroupItemHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_chatlongclick, null);
            // The holder is an inner class of PopupHelper, so it has to be created through the
            // helper instance.
            holder = this.helper.new GroupItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_longclick_tv);
            holder.dividerView = view.findViewById(R.id.item_longclick_divideline);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row already carries the holder set when it was inflated, so the view
            // lookups are skipped.
            holder = (PopupHelper.GroupItemHolder) convertView.getTag();
        }
        // No divider below the last item
        if (position == getCount() - 1) {
            // Both branches must set visibility for recycled rows.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The position indexes the full label array, which is safe because getCount never exceeds
        // its length.
        holder.titleView.setText(this.items[position]);
        return view;
    }
}
