/*
 * List adapter for a long-click menu that shows every label in the array as one inflated row. Rows
 * reuse a PopupHelper.GroupItemHolder stored in the view tag, and only the final row hides its
 * divider.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;

class LongClickMenuAdapter extends BaseAdapter {
    final Context context;
    final String[] items;
    final PopupHelper helper;

    LongClickMenuAdapter(PopupHelper helper, Context context, String[] strArr) {
        this.helper = helper;
        this.context = context;
        this.items = strArr;
    }

    /**
     * Unlike the chat menu, no label is left out: three labels give three rows, and an empty array
     * gives none.
     */
    public int getCount() {
        return this.items.length;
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
            // The holder is an inner class of PopupHelper, so it is created through the helper.
            holder = this.helper.new GroupItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_longclick_tv);
            holder.dividerView = view.findViewById(R.id.item_longclick_divideline);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row already carries its holder in the tag, so the view lookups are
            // skipped.
            holder = (PopupHelper.GroupItemHolder) convertView.getTag();
        }
        // No divider below the last item
        if (position == getCount() - 1) {
            // Both branches must set visibility, because a recycled row may carry the last row's
            // hidden divider.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Example: with three labels, rows 0 and 1 show a divider and row 2 does not.
        holder.titleView.setText(this.items[position]);
        return view;
    }
}
