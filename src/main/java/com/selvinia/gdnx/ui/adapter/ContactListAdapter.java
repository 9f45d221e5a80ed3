/*
 * Lists contacts by name and avatar, using image options supplied by the caller. setContacts only
 * stores the list, so the view changes only after notifyDataSetChanged. getItem returns null for a
 * null or empty list, and getView then binds no name or avatar.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class ContactListAdapter extends BaseAdapter {
    Context context;
    List<Contactinfo> contacts;
    DisplayImageOptions imageOptions;

    public ContactListAdapter(Context context, DisplayImageOptions imageOptions) {
        this.context = context;
        this.imageOptions = imageOptions;
    }

    public void setContacts(List<Contactinfo> listPublic) {
        this.contacts = listPublic;
    }

    @Override
    public int getCount() {
        return contacts != null && contacts.size() > 0 ? contacts.size() : 0;
    }

    @Override
    public Contactinfo getItem(int position) {
        return contacts != null && contacts.size() > 0 ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The lint warning is suppressed because the row is inflated with a null parent, so layout
     * parameters from the root of contact_item are not applied against the list.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvPublicName);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.headImage);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Resetting to the default head before loading keeps a recycled row from showing the
        // previous contact's picture while the new one loads.
        holder.avatarView.setImageResource(R.drawable.head_default_icon);
        Contactinfo bean = getItem(position);
        if (bean != null) {
            holder.nameView.setText(bean.getName());
            // The avatar URL comes from the contact's ccid with a size argument of 128.
            String useavatar = ImageUtils.getContactThumbUrl(bean.getCcid(), 128);
            ImageUtils.displayImage(context, useavatar, holder.avatarView, imageOptions);
        }
        return convertView;
    }

    static class ContactViewHolder {
        TextView nameView;
        ImageView avatarView;
    }

}
