/*
 * Shows a list of share targets in a RecyclerView. Each target is an icon from resIds with a
 * label, sized to the item size the caller gives. Labels come either from string resource ids or
 * from plain names, depending on which constructor was used. A click on an icon passes the item's
 * position to the ItemClickListener set through setItemClickListener, if one is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    private Context context;
    private int[] resIds;
    private int[] strIds;
    private String[] names;
    private int itemSize = -1;
    ItemClickListener itemClickListener;

    public ShareAdapter(Context _context, int[] _resIds, int[] _strIds, int _itemSize) {
        context = _context;
        resIds = _resIds;
        strIds = _strIds;
        itemSize = _itemSize;
    }

    public ShareAdapter(Context _context, int[] _resIds, String[] _names, int _itemSize) {
        context = _context;
        resIds = _resIds;
        names = _names;
        itemSize = _itemSize;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShareViewHolder holder = new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_share, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        // The icon's layout params and its maximum width and height are all set to itemSize,
        // giving a square icon.
        ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.icon.setMaxWidth(itemSize);
        holder.icon.setMaxHeight(itemSize);
        holder.icon.setImageResource(resIds[position]);
        // A label array is used only when its length equals resIds.length. For example, 4 icons
        // with 3 names set no label text, and the row keeps whatever text it had.
        if (strIds != null && strIds.length == resIds.length) {
            holder.label.setText(context.getResources().getString(strIds[position]));
        } else if (names != null && names.length == resIds.length) {
            holder.label.setText(names[position]);
        }
        // The icon's content description copies the label text set above.
        holder.icon.setContentDescription(holder.label.getText());

        // The position is read once at bind time and captured by the click listener, so a click
        // reports that value, not one recomputed at click time.
        final int pos = holder.getLayoutPosition();
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // resIds must be non-null. The item count follows its length, and label arrays must match
        // that length to be shown.
        return resIds.length;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_recyclerview_share);
            label = (TextView) itemView.findViewById(R.id.tv_recyclerview_share);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
