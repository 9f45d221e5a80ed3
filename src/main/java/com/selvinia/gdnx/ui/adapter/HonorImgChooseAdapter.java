/*
 * Grid adapter of choosable honor images whose drawable ids come from two array resources,
 * honor_imgs100 first and then honor_imgs, read once in the constructor. getView shows each id and
 * gives its image a ChoosePhotoClickListener holding that id, and a caller registers an
 * OnImageChooseListener through the setter.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvinia.gdnx.R;

import java.util.ArrayList;
import java.util.List;

public class HonorImgChooseAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<Integer> imageIds;

    public HonorImgChooseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Entries that are not resources return the -1 default and are skipped, and each
        // TypedArray is recycled once read, as the framework requires. The list is created lazily,
        // so it stays null when both arrays yield no ids and getCount then returns zero.
        TypedArray arr100 = context.getResources().obtainTypedArray(R.array.honor_imgs100);
        for (int i = 0; i < arr100.length(); i++) {
            int resid = arr100.getResourceId(i, -1);
            if (resid != -1) {
                if (imageIds == null) {
                    imageIds = new ArrayList<Integer>();
                }
                imageIds.add(resid);
            }
        }
        arr100.recycle();
        TypedArray arr = context.getResources().obtainTypedArray(R.array.honor_imgs);
        for (int i = 0; i < arr.length(); i++) {
            int resid = arr.getResourceId(i, -1);
            if (resid != -1) {
                if (imageIds == null) {
                    imageIds = new ArrayList<Integer>();
                }
                imageIds.add(resid);
            }
        }
        arr.recycle();
    }

    /**
     * Set through setSelectedId, which also triggers a redraw.
     */
    int selectedId = -1;

    public void setSelectedId(int id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageIds != null ? imageIds.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Items are not exposed: getItem is always null and getItemId always zero, so callers work
        // with the resource id passed to the click listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_honorimgchoose, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_honorimgchoose_iv);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        int resId = imageIds.get(position);
        holder.image.setImageResource(resId);
        bindImageClick(holder, resId);
        return convertView;
    }

    private void bindImageClick(final ImageViewHolder holder, final int resId) {
        // Rebound on every getView, since a recycled image may now show a different resource.
        holder.image.setOnClickListener(new ChoosePhotoClickListener(this, resId));
    }

    OnImageChooseListener listener;

    public interface OnImageChooseListener {
        void onImageChoose(int resId);
    }

    public void setOnImageChooseListener(OnImageChooseListener listener) {
        this.listener = listener;
    }

    static class ImageViewHolder {
        ImageView image;
    }

}
