/*
 * Supplies list rows for the fixed category names in AppConstants.blogCategories, one row per
 * array entry, with at most one row marked as selected. The selected index is fixed when the
 * adapter is built, and getView reuses recycled rows through a holder kept in the view's tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.constants.AppConstants;

public class BlogTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Index of the selected category; -1, or any value outside the array, leaves every row
     * unselected.
     */
    int blogType;

    public BlogTypeAdapter(Context context, int blog_type) {
        inflater = LayoutInflater.from(context);
        blogType = blog_type;
    }

    @Override
    public int getCount() {
        return AppConstants.blogCategories.length;
    }

    @Override
    public Object getItem(int position) {
        return AppConstants.blogCategories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogTypeViewHolder holder;
        if (convertView == null) {
            holder = new BlogTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_blog_type, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectImage = (ImageView) convertView
                    .findViewById(R.id.ivSelect);

            convertView.setTag(holder);
        } else {
            holder = (BlogTypeViewHolder) convertView.getTag();
        }
        holder.nameText.setText(AppConstants.blogCategories[position]);

        // Both branches set the icon because a recycled row keeps its last image; with blogType 2,
        // only position 2 gets ck_t and every other row gets ck_f.
        if (blogType > -1 && blogType == position) {
            holder.selectImage.setImageResource(R.drawable.ck_t);
        } else {
            holder.selectImage.setImageResource(R.drawable.ck_f);
        }

        return convertView;
    }

    class BlogTypeViewHolder {
        TextView nameText;
        ImageView selectImage;
    }

}
