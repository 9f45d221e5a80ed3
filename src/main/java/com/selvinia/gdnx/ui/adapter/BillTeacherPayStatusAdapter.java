/*
 * Lists each BillPayStatusBean as a row with an avatar, the payer's name and a coloured
 * payment-state label. The rounded avatar options are built once in the constructor and shared by
 * every row, and setPayStatusList swaps in a new list and refreshes at once. getView reuses the
 * PayStatusHolder cached in a recycled row's tag, so it sets the face, name, state and arrow on
 * every call to overwrite whatever the previous row left behind.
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
import com.selvinia.gdnx.bean.BillPayStatusBean;
import com.selvinia.gdnx.bean.BillPayStatusUserInfoBean;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class BillTeacherPayStatusAdapter extends BaseAdapter {

    private Context context;
    private List<BillPayStatusBean> payStatusList;

    /**
     * Built once per adapter with the default head icon as placeholder, so rows do not rebuild
     * image options while scrolling.
     */
    private DisplayImageOptions defaultOptions;

    public BillTeacherPayStatusAdapter(Context context) {
        this.context = context;
        defaultOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }

    public void setPayStatusList(List<BillPayStatusBean> list) {
        this.payStatusList = list;
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up on the next redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payStatusList == null ? 0 : payStatusList.size();
    }

    @Override
    public BillPayStatusBean getItem(int i) {
        return payStatusList != null ? payStatusList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayStatusHolder holder = null;
        if (view == null) {
            holder = new PayStatusHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_submitstate, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.face = (ImageView) view.findViewById(R.id.faceimg);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);
        } else {
            holder = (PayStatusHolder) view.getTag();
        }

        BillPayStatusBean bean = payStatusList.get(i);

        // The avatar is loaded from the contact thumbnail URL for the bean's ccid at size 128.
        ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.ccid, 128), holder.face, defaultOptions);

        BillPayStatusUserInfoBean user_info = bean.user_info;
        // The name is cleared when user_info is missing or its name is empty, so a reused row does
        // not show the previous payer.
        if (user_info != null && !TextUtils.isEmpty(user_info.name)) {
            holder.name.setText(bean.user_info.name);
        } else {
            holder.name.setText("");
        }

        // Codes -3 and -2 (deleted, paying) are orange, -1 and 0 (failed, unpaid) are red, and 1
        // and 99 (paid, paid in cash) are blue; any other code falls back to the red unpaid label.
        switch (bean.status) {
            case -3:
                holder.state.setTextColor(context.getResources().getColor(R.color.orange));
                holder.state.setText("已删除");
                break;
            case -2:
                holder.state.setTextColor(context.getResources().getColor(R.color.orange));
                holder.state.setText("支付中");
                break;
            case -1:
                holder.state.setTextColor(context.getResources().getColor(R.color.red));
                holder.state.setText("支付失败");
                break;
            case 0:
                holder.state.setTextColor(context.getResources().getColor(R.color.red));
                holder.state.setText("未支付");
                break;
            case 1:
                holder.state.setTextColor(context.getResources().getColor(R.color.blue));
                holder.state.setText("已支付");
                break;
            case 99:
                holder.state.setTextColor(context.getResources().getColor(R.color.blue));
                holder.state.setText("现金支付");
                break;
            default:
                holder.state.setTextColor(context.getResources().getColor(R.color.red));
                holder.state.setText("未支付");
                break;
        }

        // The arrow in item_submitstate is always hidden in this list.
        holder.arrow.setVisibility(View.GONE);
        return view;
    }

    static class PayStatusHolder {
        ImageView face;
        ImageView arrow;
        TextView name;
        TextView state;
    }
}
