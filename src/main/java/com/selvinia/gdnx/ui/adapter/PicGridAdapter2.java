/*
 * Backs a grid of TextViews in which each chosen image path becomes a cell background, followed by
 * a trailing "default" entry that shows the add-picture tile. Both the constructor and setPicPaths
 * rebuild the list through copyWithDefault. getPicPaths returns the adapter's own list, including
 * the sentinel. Cells at position 9 and beyond stay invisible.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinia.gdnx.R;

import java.util.ArrayList;

public class PicGridAdapter2 extends BaseAdapter {
    // 全局常量
    private final static String DEFAULT = "default"; // 显示添加图片项
    private ArrayList<String> picPaths;
    private Context context;

    public PicGridAdapter2(Context context, ArrayList<String> value) {
        if (picPaths != null && picPaths.size() > 0) {
            picPaths.clear();
        }
        picPaths = copyWithDefault(value);
        this.context = context;
    }

    public void setPicPaths(ArrayList<String> value) {
        if (picPaths != null && picPaths.size() > 0) {
            picPaths.clear();
        }
        picPaths = copyWithDefault(value);
        notifyDataSetChanged();
    }

    // 复制数据，并增加“添加图片”项
    private ArrayList<String> copyWithDefault(ArrayList<String> value) {
        // The sentinel is always appended, so a null or empty input gives a one-item list and
        // getCount is at least 1 after construction. Two paths give three items.
        ArrayList<String> arr = new ArrayList<String>();
        if (value != null && value.size() > 0) {
            for (int i = 0; i < value.size(); i++) {
                arr.add(value.get(i));
            }
        }
        arr.add(DEFAULT);
        return arr;
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public int getCount() {
        return picPaths == null ? 0 : picPaths.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup arg2) {
        String picPath = picPaths.get(position);

        PicGridHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_writetextnotif_gv, null);
            holder = new PicGridHolder();
            holder.label = (TextView) convertView.findViewById(R.id.item_textnotif_gv);
            convertView.setTag(holder);
        } else {
            holder = (PicGridHolder) convertView.getTag();
        }
        // Positions 9 and later are made INVISIBLE, keeping their space, so only positions 0 to 8
        // show. With nine photos, the add tile lands at position 9 and is hidden.
        if (position >= 9) {
            holder.label.setVisibility(View.INVISIBLE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
            // An empty path is shown as invalid, the same way as a file that fails to decode.
            if (!TextUtils.isEmpty(picPath)) {
                if (picPath.equals(DEFAULT)) {
                    // Clears the text because a recycled cell may still hold the invalid-image
                    // message.
                    holder.label.setText("");
                    holder.label.setBackgroundResource(R.drawable.pic_default);
                } else {
                    // The file is decoded from its path on every bind, with no cache in between.
                    Drawable drawable = BitmapDrawable.createFromPath(picPath);
                    if (drawable == null) {
                        holder.label.setBackgroundResource(R.drawable.pic_invalid);
                        holder.label.setText("图片无效\n移除重选");
                        // Gravity is set only in the invalid branches, so a recycled cell keeps
                        // centered gravity after it turns into a valid image.
                        holder.label.setGravity(Gravity.CENTER);
                    } else {
                        holder.label.setText("");
                        holder.label.setBackgroundDrawable(drawable);
                    }
                }
            } else {
                holder.label.setBackgroundResource(R.drawable.pic_invalid);
                holder.label.setText("图片无效\n移除重选");
                holder.label.setGravity(Gravity.CENTER);
            }
        }
        return convertView;
    }

    class PicGridHolder {
        TextView label;
    }
}
