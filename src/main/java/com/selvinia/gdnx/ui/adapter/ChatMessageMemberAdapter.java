/*
 * Feeds a grid of group chat members, each cell showing an avatar, a name and an optional delete
 * badge. A null entry in the member list is drawn as an action tile instead of a person: when the
 * owner flag is set and there are more than two cells, the second-to-last null tile gets the add
 * image and every other null tile the remove image; otherwise null tiles get the add image.
 * setMembers stores the list and the ownership flag and refreshes, while setShowDelete only
 * changes the flag and waits for the next redraw.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

/**
 * 群聊天成员列表
 */
public class ChatMessageMemberAdapter extends BaseAdapter {
    Context context;
    ArrayList<Contactinfo> members;
    /**
     * When true, every member cell except the one whose ccid matches AppUtil.getCcid shows the
     * delete badge.
     */
    public boolean showDelete;
    String type = "";
    public int ownerFlag;
    boolean isOwner = false;
    /**
     * Avatar options; this stays null when the single-argument constructor is used.
     */
    DisplayImageOptions options;

    /**
     * Built together with the adapter and reused for each add and remove tile.
     */
    DisplayImageOptions addOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.member_add);
    DisplayImageOptions removeOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.member_remove);

    public ChatMessageMemberAdapter(Context ctx) {
        context = ctx;
    }

    public ChatMessageMemberAdapter(Context ctx, DisplayImageOptions options) {
        context = ctx;
        this.options = options;
    }


    public void setMembers(ArrayList<Contactinfo> list, boolean isowner) {
        members = list;
        isOwner = isowner;
        notifyDataSetChanged();
    }


    public void setShowDelete(boolean isShowDelete) {
        // This does not call notifyDataSetChanged, so the caller must refresh the grid before the
        // badges change.
        showDelete = isShowDelete;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return (members == null || members.size() <= 0) ? 0 : members.size();
    }

    @Override
    public Contactinfo getItem(int position) {
        return (members == null || members.size() <= 0) ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatinfo_gradview, null);
            holder = new ImageTextHolder();
            holder.delete = (ImageView) convertView.findViewById(R.id.chatinfo_item_delete);
            holder.photo = (ImageView) convertView.findViewById(R.id.chatinfo_item_contactphoto);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            // New cells start with the badge hidden; later code sets it for each item.
            holder.delete.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }

        Contactinfo o = getItem(position);
        if ((o != null)) {
            if (!StringUtil.isEmpty(o.getCcid())) {
                // The photo view is tagged with the member's ccid before the avatar load starts.
                holder.photo.setTag(o.getCcid());
                ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(o.getCcid(), 128), holder.photo, options);
            }
            if (!StringUtil.isEmpty(o.getName())) {
                holder.name.setText(o.getName());
                holder.name.setVisibility(View.VISIBLE);
            }
            if (showDelete) {
                // The badge is hidden for the member whose ccid equals AppUtil.getCcid, so that
                // cell never shows a delete badge.
                if (AppUtil.getCcid(context).equals(o.getCcid())) {
                    holder.delete.setVisibility(View.GONE);
                } else {
                    holder.delete.setVisibility(View.VISIBLE);
                }
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
            // For example, with the owner flag set and four cells, position 2 gets the add image
            // and position 3 the remove image, while earlier null entries also get the remove
            // image.
            if (isOwner && getCount() > 2) {
                if (position == getCount() - 2) {
                    ImageLoader.getInstance().displayImage("drawable://2131166409", holder.photo, addOptions);
                } else if (position == getCount() - 1) {
                    ImageLoader.getInstance().displayImage("drawable://2131166410", holder.photo, removeOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2131166410", holder.photo, removeOptions);
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131166409", holder.photo, addOptions);
            }
            // Action tiles hide the name but keep its space, because an INVISIBLE view still takes
            // part in layout.
            holder.name.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
