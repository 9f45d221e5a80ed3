/*
 * RecyclerView adapter for PxListActivity's list of PxListBean items, one row layout per item. The
 * last row doubles as the footer: loadState decides whether its load-more or end view shows, and
 * setLoadState redraws only when the state changes. Each bind loads a sized thumbnail through
 * ImageLoader, fills the title and a creator line, and attaches a PxListItemClickListener that
 * forwards the tap to itemClickListener.
 */
package com.selvinia.gdnx.ui.vote;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

// 评选主页的适配器
// (1)数据绑定
// (2)item的监听
// (3)到底部的添加item
public class PxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 加载状态
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;

    public static final int PAGE_SIZE = 100;

    private List<PxListBean> items;

    /**
     * Starts as STATE_LOADING, so before any setLoadState call the last row shows the load-more
     * view.
     */
    private int loadState = STATE_LOADING;

    private PxListActivity activity;

    private DisplayImageOptions imageOptions;

    /**
     * Thumbnail size in pixels from 80 by 60 dp, appended to each image URL.
     */
    private int thumbWidth;
    private int thumbHeight;

    public PxListAdapter(PxListActivity activity) {
        super();
        this.activity = activity;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
        thumbWidth = ToastUtil.dpToPx(activity, 80.0F);
        thumbHeight = ToastUtil.dpToPx(activity, 60.0F);
    }

    /**
     * 删除某条项目
     *
     * @param position
     */
    public void removeItem(int position) {
        // Needs setData to have supplied a list and position to lie within it.
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound; removing the last row skips this.
        // Example: removing 2 of 5 leaves 4 and rebinds rows 2 and 3.
        if (!(position == items.size())) {
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void setData(List<PxListBean> items)
    {
        // Keeps the caller's list itself, so later changes to it show only after a notify call.
        this.items = items;
        notifyDataSetChanged();
    }
    // 设置加载状态
    public void setLoadState(int loadState) {
        // Equal states are ignored, avoiding a full redraw.
        if (this.loadState != loadState) {
            this.loadState = loadState;
            notifyDataSetChanged();
        }
    }



    @Override
    public PxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        PxViewHolder holder = new PxViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recyclerview_px_list, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PxViewHolder holder = (PxViewHolder) viewHolder;
        // Uses the position argument. The last data row also carries the
        // footer; there is no separate footer row.
        int i = position;
        // 加载状态
        if (i == getItemCount() - 1) {
            // The three checks are separate; a loadState outside the three constants leaves both
            // views as the recycled holder had them.
            if (loadState == STATE_LOADING) {
                holder.loadMoreView.setVisibility(View.VISIBLE);
                holder.endView.setVisibility(View.GONE);
            }
            if (loadState == STATE_END) {
                holder.endView.setVisibility(View.VISIBLE);
                holder.loadMoreView.setVisibility(View.GONE);
            }
            if (loadState == STATE_NORMAL) {
                holder.endView.setVisibility(View.GONE);
                holder.loadMoreView.setVisibility(View.GONE);
            }
        } else {
            // Other rows hide both views, since a holder may be recycled from the last position.
            holder.endView.setVisibility(View.GONE);
            holder.loadMoreView.setVisibility(View.GONE);
        }

        PxListBean item = items.get(i);
        String sImageUrl = item.getHome_banner();
        String sTitle = item.getTitle();
        String sCreateInfo = buildCreateInfo(item);

        // An empty banner yields an empty URL, which falls back to a fixed drawable shown without
        // imageOptions.
        sImageUrl = buildImageUrl(sImageUrl, thumbWidth, thumbHeight);
        if (TextUtils.isEmpty(sImageUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            String imgUrl = "drawable://2131166491";
            imageLoader.displayImage(imgUrl,holder.image);
        } else {
            ImageLoader.getInstance().displayImage(sImageUrl, holder.image, imageOptions);
        }
        // An empty title or create info leaves the recycled view's previous text in place.
        if (!TextUtils.isEmpty(sTitle)) {
            holder.title.setText(sTitle);
        }
        if (!TextUtils.isEmpty(sCreateInfo)) {
            holder.createInfo.setText(sCreateInfo);
        }

        // The listener keeps this bind's position and item; a row moved without rebinding reports
        // its old index.
        holder.layout.setOnClickListener(new PxListItemClickListener(this , i , item));
    }

    private String buildImageUrl(String imgUrl, int width, int height) {

        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }

        // Adds a size query, so base.jpg with 160 and 120 becomes
        // base.jpg?imageView2/1/w/160/h/120.
        imgUrl += "?imageView2/1/w/" + width + "/h/" + height;
        return imgUrl;
    }

    private String buildCreateInfo(PxListBean item)
    {
        String competitionInfo = item.getOrgname();
        String publisher = item.getRealname();
        String createTime = item.getCreat_at();
        // creat_at is read as seconds and must parse as a long, else Long.parseLong throws; times
        // 1000 gives the milliseconds DateUtil.formatDate takes.
        long createTimeLong = Long.parseLong(createTime);
        createTime = DateUtil.formatDate(createTimeLong *1000);
        // Joins orgname, realname and the formatted date with single spaces; a null part appears
        // as the text null.
        return competitionInfo+ " " + publisher + " " + createTime;
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows, so binding never runs before setData.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    // ---------------------view holder-------------------------------------------------------

    static class PxViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView image;
        TextView title;
        TextView createInfo;
        RelativeLayout endView;
        RelativeLayout loadMoreView;

        public PxViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            createInfo = (TextView) itemView.findViewById(R.id.tv_createinfo);
            endView = (RelativeLayout) itemView.findViewById(R.id.rl_show_end);
            loadMoreView = (RelativeLayout) itemView.findViewById(R.id.rl_show_loadmore);
        }
    }
    // ---------------------事件监听------------------------------------------------------


    interface ItemClickListener {
        /**
         * Receives the bound position and item of a tapped row.
         */
        void onItemClick(int position, PxListBean listBean);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * While null, PxListItemClickListener ignores taps.
     */
    ItemClickListener itemClickListener;
}
