/*
 * Shows a fixed menu whose titles and icons come from two parallel resource arrays, read once in
 * the constructor. The row count follows the title array, and each row takes the icon at the same
 * index.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class PanListNewAdapter extends BaseAdapter {

    Context context;

    String[] menuTitles;
    /**
     * Kept open for the adapter's lifetime because getView reads icon ids from it on every bind.
     */
    TypedArray menuIcons;

    public PanListNewAdapter(Context t_context) {
        this.context = t_context;
        menuTitles = context.getResources().getStringArray(R.array.pan_main_menu);
        menuIcons = context.getResources().obtainTypedArray(R.array.pan_main_menu_icons);
    }

    @Override
    public int getCount() {
        // The title array alone sets the row count, so icon entries past its length are never
        // shown.
        return menuTitles != null && menuTitles.length > 0 ? menuTitles.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuTitles != null && menuTitles.length > 0 ? menuTitles[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PanListNewViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_pan_main_menu, null);
            holder = new PanListNewViewHolder();
            holder.iconView = (ImageView) view
                    .findViewById(R.id.icon);
            holder.titleView = (TextView) view.findViewById(R.id.name);

            view.setTag(holder);

        } else {
            holder = (PanListNewViewHolder) view.getTag();
        }

        if (menuTitles != null && menuTitles.length > 0) {
            holder.titleView.setText(menuTitles[position]);
            if (menuIcons != null) {
                // An entry without a resource gives 0, the default passed here, which
                // setImageResource receives as is.
                int resId = menuIcons.getResourceId(position, 0);
                holder.iconView.setImageResource(resId);
            }

        }

        return view;
    }

    class PanListNewViewHolder {

        TextView titleView;
        ImageView iconView;
    }

}
