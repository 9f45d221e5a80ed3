/*
 * Lists announcement receipt entries, one row per person, with avatar, name and whether that
 * person returned a receipt. setReceipts swaps in the whole list and refreshes the view at once.
 * getView reads the list directly by position; a null list never reaches it because getCount then
 * reports zero rows.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class AnnounceSubmitStateAdapter extends BaseAdapter {

    private Context context;
    private DisplayImageOptions imageOptions;
    private List<AnnounceReceiptSubmitBean> receipts;

    public AnnounceSubmitStateAdapter(Context context) {
        this.context = context;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }

    public void setReceipts(List<AnnounceReceiptSubmitBean> receipts) {
        this.receipts = receipts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return receipts == null ? 0 : receipts.size();
    }

    @Override
    public AnnounceReceiptSubmitBean getItem(int position) {
        return receipts != null ? receipts.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows reuse SubmitStateAdapter's nested holder, whose name, state, face and arrow fields
        // match the views of item_submitstate.
        SubmitStateAdapter.SubmitStateHolder holder;

        if (convertView == null) {
            holder = new SubmitStateAdapter.SubmitStateHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submitstate, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.face = (ImageView) convertView.findViewById(R.id.faceimg);

            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

            convertView.setTag(holder);
        } else {
            holder = (SubmitStateAdapter.SubmitStateHolder) convertView.getTag();
        }

        AnnounceReceiptSubmitBean bean = receipts.get(position);

        // The avatar URL is built from the person's ccid with a size argument of 128, then loaded
        // with rounded options that use the default head image.
        String surl = ImageUtils.getContactThumbUrl(bean.getCcid(), 128);
        ImageUtils.displayImage(context, surl, holder.face,
                imageOptions);
        // An empty name is set to an empty string so a recycled row does not keep the previous
        // person's name.
        if (!TextUtils.isEmpty(bean.getRealname())) {
            holder.name.setText(bean.getRealname());
        } else {
            holder.name.setText("");
        }
        // A receipt value of 1 shows red 已回执 (receipted) with the arrow; any other value shows
        // orange 未回执 (not receipted). INVISIBLE rather than GONE keeps the arrow's space in the
        // layout.
        if (bean.getReceipt() == 1) {
            holder.state.setTextColor(context.getResources().getColor(R.color.red));
            holder.state.setText("已回执");
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.state.setTextColor(context.getResources().getColor(R.color.orange));
            holder.state.setText("未回执");
            holder.arrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class AnnounceViewHolder {
        ImageView faceView;
        TextView nameView;
        TextView stateView;
        ImageView arrowView;
    }
}
