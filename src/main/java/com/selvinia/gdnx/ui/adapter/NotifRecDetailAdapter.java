/*
 * Lists notification recipients, each with a name, a receipt label and a rounded avatar loaded
 * from a contact thumbnail URL built from the recipient's ccid. setDetails replaces the list and
 * refreshes the view, and a null list counts as empty. Tapping an avatar passes this adapter and
 * that row's bean to ContactOpenListener.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class NotifRecDetailAdapter extends BaseAdapter {
    Context context;
    List<NotifRecDetailBean> details;
    // 联系人头像
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_default_icon).showImageOnFail(R.drawable.head_default_icon)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();

    public NotifRecDetailAdapter(Context context, List<NotifRecDetailBean> details) {
        this.details = details;
        this.context = context;
    }

    public void setDetails(List<NotifRecDetailBean> details) {
        this.details = details;
        // Refreshes immediately, so like any adapter change this must run on the UI thread.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (details == null) {
            return 0;
        }
        return details.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Every row reports a null item and an id of 0, so callers must read from details directly
        // instead of using the list's item lookup.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        NotifRecDetailHolder holder = null;
        if (convertView == null) {
            holder = new NotifRecDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notifrecdetail, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_notifrecdetail_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_notifrecdetail_name_tv);
            holder.receiptText = (TextView) convertView.findViewById(R.id.item_notifrecdetail_whetherrec_tv);
            convertView.setTag(holder);
        } else {
            holder = (NotifRecDetailHolder) convertView.getTag();
        }
        // details is non-null here, because getCount returns 0 for a null list and the list then
        // binds no rows.
        NotifRecDetailBean detail = details.get(position);
        holder.nameText.setText(detail.getRealname());
        // 0：未回执，1：已回执，其他值不显示
        switch (detail.getReceipt()) {
            case 1:
                holder.receiptText.setVisibility(View.VISIBLE);
                holder.receiptText.setText("已回执");
                holder.receiptText.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 0:
                holder.receiptText.setVisibility(View.VISIBLE);
                holder.receiptText.setText("未回执");
                holder.receiptText.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            default:
                holder.receiptText.setVisibility(View.GONE);
                break;
        }
        // Requested on every bind, recycled rows included, so the avatar always matches the row's
        // current bean.
        ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(detail.getCcid(), 128), holder.avatar, displayOptions);
        // A new listener on each bind, so a recycled avatar opens the recipient the row now shows.
        holder.avatar.setOnClickListener(new ContactOpenListener(this, detail));

        return convertView;
    }

    class NotifRecDetailHolder {
        ImageView avatar; // 头像
        TextView nameText; // 姓名
        TextView receiptText; // 接收状态
    }
}
