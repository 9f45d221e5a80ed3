/*
 * Lists contact search results, showing each name with the first case-insensitive match of the
 * keyword colored green, and a thumbnail loaded through ImageUtils with the options given to the
 * constructor. setSearchData replaces the results and keyword together, and getView reuses row
 * views through a holder.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;
import java.util.Locale;

/**
 * 搜索结果（我的联系人）
 */
public class ContactSearchAdapter extends BaseAdapter {

    Context context;

    List<Contactinfo> contacts;

    String keyword;

    DisplayImageOptions imageOptions;

    public ContactSearchAdapter(Context context, DisplayImageOptions options) {
        this.context = context;
        this.imageOptions = options;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
     */
    public void setSearchData(List<Contactinfo> listPublic, String keyword) {
        this.contacts = listPublic;
        this.keyword = keyword;
    }
    @Override
    public int getCount() {
        return (contacts != null && contacts.size() > 0) ? contacts.size() : 0;
    }

    @Override
    public Contactinfo getItem(int position) {
        // Null when there are no results; otherwise position must be in range.
        return (contacts != null && contacts.size() > 0) ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_search_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvPublicName);
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        Contactinfo bean = getItem(position);
        if (bean != null) {
            // Any exception here, such as from a null keyword, is printed and the row keeps the
            // name and image it already had.
            try {
                SpannableString name = new SpannableString(bean.getName());
                // Both strings are uppercased with Locale.ENGLISH so the match ignores case
                // whatever the device locale. E.g. name Anna and keyword nn give ANNA and NN,
                // index 1, so the span covers characters 1 to 3.
                int index = name.toString().toUpperCase(Locale.ENGLISH).indexOf(keyword.toUpperCase(Locale.ENGLISH));
                if (index > -1) {
                    name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.code_green)), index,
                            index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.nameText.setText(name);
                ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.headImage, imageOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class ContactViewHolder {
        TextView nameText;
        ImageView headImage;
    }

}
