/*
 * Backs a list of NotifyActivityBean notices, each row showing a head thumbnail, title, sender
 * name, optionally the org name, a formatted publish time and a bracketed type label. The item
 * list starts null and is created by the first append, prepend or top insert, while setItems
 * replaces it with the caller's list. updateItem matches items by sid and replaces them. The
 * teacher flag is set once at construction and decides whether org names are shown.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotifyActivityMoreAdapter extends BaseAdapter {

    Context context;
    List<NotifyActivityBean> items;
    boolean teacher;
    /**
     * Built once with the default head drawable and reused for every row's thumbnail.
     */
    DisplayImageOptions imageOptions;

    public NotifyActivityMoreAdapter(Context context, boolean teacher) {
        this.context = context;
        this.teacher = teacher;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }

    /**
     * Adds items at the end without notifying, so the new rows appear only after the adapter is
     * next notified.
     */
    public void appendItems(List<NotifyActivityBean> _listBannounce) {
        if (items == null) {
            items = new ArrayList<NotifyActivityBean>();
        }
        items.addAll(_listBannounce);
    }

    /**
     * Inserts the whole batch before the current first row, keeping the batch's own order, then
     * refreshes.
     */
    public void prependItems(List<NotifyActivityBean> _listBannounce) {
        if (items == null) {
            items = new ArrayList<NotifyActivityBean>();
        }
        items.addAll(0, _listBannounce);
        notifyDataSetChanged();
    }

    public void setItems(List<NotifyActivityBean> items) {
        // Keeps the caller's list itself, so clear() or later appends also change that list.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without notifying; a null list stays null.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Replaces only the first item whose non-empty sid equals the given bean's sid, skipping null
     * items and items with an empty sid. It notifies whenever the list is non-empty, even when
     * nothing matched.
     */
    public void updateItem(NotifyActivityBean bannounce) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                NotifyActivityBean tempItem = items.get(i);
                if (tempItem != null
                        && !StringUtil.isEmpty(tempItem.getSid())
                        && tempItem.getSid().equals(bannounce.getSid())) {
                    items.set(i, bannounce);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike appendItems, this single insert at index 0 refreshes the list right away.
     */
    public void addItemAtTop(NotifyActivityBean bean) {
        if (items == null) {
            items = new ArrayList<NotifyActivityBean>();
        }
        items.add(0, bean);
        notifyDataSetChanged();
    }

    @Override

    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override

    public Object getItem(int position) {
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder holder;
        if (convertView == null) {
            holder = new NotifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_notify_activity_list, null);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.head);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.receiptText = (TextView) convertView.findViewById(R.id.receipt);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.orgnameText = (TextView) convertView.findViewById(R.id.orgname);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.notifyTypeText = (TextView) convertView.findViewById(R.id.notify_type);
            convertView.setTag(holder);
        } else {
            holder = (NotifyViewHolder) convertView.getTag();
        }

        if (null != items && items.size() > 0) {
            final NotifyActivityBean tempData = items.get(position);
            if (tempData != null) {
                ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(tempData.getCcid(), 128), holder.headImage, imageOptions);
                holder.titleText.setText(tempData.getTitle());
                // Because teacher never changes, the org name is either set on every bound row or
                // never set.
                if (teacher) {
                    holder.nameText.setText(tempData.getRealname());
                    holder.orgnameText.setText(tempData.getOrgname());
                } else {
                    holder.nameText.setText(tempData.getRealname());
                }

                // pubtime is treated as seconds, so multiplying by 1000 gives milliseconds; for
                // example, 90 becomes 90000. The long literal keeps the product in long
                // arithmetic.
                long pubtime = tempData.getPubtime() * 1000L;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date = simpleDateFormat.format(pubtime);
                holder.dateText.setText(date);

                // VISIBLE is set first because a recycled row may still be hidden. Five known type
                // values each get their own label; a missing or unknown type makes the label
                // INVISIBLE, which hides it but keeps its space.
                if (!StringUtil.isEmpty(tempData.getType())) {
                    holder.notifyTypeText.setVisibility(View.VISIBLE);
                    if (tempData.getType().equals("announce")) {
                        holder.notifyTypeText.setText("[公告]");
                    } else if (tempData.getType().equals("homework")) {
                        holder.notifyTypeText.setText("[作业]");
                    } else if (tempData.getType().equals("exam")) {
                        holder.notifyTypeText.setText("[成绩]");
                    } else if (tempData.getType().equals("honor")) {
                        holder.notifyTypeText.setText("[表扬]");
                    } else if (tempData.getType().equals("sms")) {
                        holder.notifyTypeText.setText("[短信]");
                    } else {
                        holder.notifyTypeText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.notifyTypeText.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on every bind, replacing the one a recycled row carried,
                // so each click follows the row's current position.
                convertView.setOnClickListener(new NotifyListClickListener(this, position));
            }
        }

        return convertView;
    }

    class NotifyViewHolder {

        TextView nameText;
        TextView orgnameText;
        TextView receiptText;
        TextView titleText;
        TextView notifyTypeText;
        TextView dateText;

        ImageView headImage;

    }

}
