/*
 * Shows saved items of nine bean types in one shared row layout, choosing a bind method by each
 * item's runtime type. Every bind method fills the same holder views with an image, title, real
 * name, org name and a time that starts in seconds and is multiplied to milliseconds for
 * DateUtil.formatChatTime. updateCollected and removeCollected edit the items list in place after
 * a collect state changes, then refresh the list. openPhotoViewer and playVideo start the image
 * viewer or video player for a single item. Every row gets a CollectItemClickListener built from
 * this adapter and its position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapater<T> extends BaseAdapter {
    /**
     * Used to inflate rows, load images and start the viewer and player activities.
     */
    public Context context;
    /**
     * May be null until setItems runs, and getCount and getItem treat null as empty. The adapter
     * adds to and removes from this same list object, so the caller's list changes too.
     */
    public List<T> items;
    /**
     * Built once in the constructor around head_default_icon and reused for every image load, so
     * rows do not rebuild options on each bind.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions defaultHeadOptions;

    public CollectAdapater(Context context) {
        this.context = context;
        defaultHeadOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }

    /**
     * Swaps in the new list reference and redraws at once. Passing null shows an empty list.
     */
    public void setItems(List<T> listData) {
        this.items=listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of throwing.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag of a recycled row, so findViewById runs only when a
        // row is first inflated.
        CollectHolder holder = null;
        if (convertView == null) {
            holder = new CollectHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.head);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.orgView = (TextView) convertView.findViewById(R.id.orgname);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        }else {
            holder = (CollectHolder) convertView.getTag();
        }
        // Reset on every bind because bindCompaign hides the head view, and a recycled row from a
        // CompaignBean would otherwise stay without its image.
        holder.headView.setVisibility(View.VISIBLE);
        T result = items.get(position);
        // The first matching instanceof branch decides the bind method. A null entry gets no bind
        // call, only the click listener below.
        if (result != null) {
            if (result instanceof BannounceBean) {
                BannounceBean item = (BannounceBean) result;
                bindBannounce(holder, item);
            }else if (result instanceof HomeWorkBean) {
                HomeWorkBean item = (HomeWorkBean) result;
                bindHomeWork(holder, item);
            }else if (result instanceof ScoreBean) {
                ScoreBean item = (ScoreBean) result;
                bindScore(holder, item);
            }else if (result instanceof HonorInfo) {
                HonorInfo item = (HonorInfo) result;
                bindHonor(holder, item);
            }else if (result instanceof BlogBean) {
                BlogBean item = (BlogBean) result;
                bindBlog(holder, item);
            }else if (result instanceof CompaignBean) {
                CompaignBean item = (CompaignBean) result;
                bindCompaign(holder, item);
            }else if (result instanceof FileBean) {
                FileBean item = (FileBean) result;
                bindFile(holder, item);
            }else if (result instanceof VideoBean) {
                VideoBean item = (VideoBean) result;
                bindVideo(holder, item);
            }else if (result instanceof PhotoBean) {
                PhotoBean item = (PhotoBean) result;
                bindPhoto(holder, item);
            }
        }
        // Set again on every call so that a recycled view's listener is replaced with one for its
        // new position.
        bindClickListener(convertView, position);
        return convertView;
    }

    /**
     * 绑定Item的点击事件
     * @param convertView
     * @param position
     */
    private void bindClickListener(View convertView,final int position) {
        convertView.setOnClickListener(new CollectItemClickListener(this,position));
    }

    /**
     * 打开图片浏览
     * @param result
     */
    final void openPhotoViewer(T result) {
        // The cast requires a PhotoBean. Single-element lists plus position 0 open the viewer on
        // just this photo, with its media path and access value kept in step by index.
        PhotoBean bean = (PhotoBean)result;
        ArrayList<String> listStrImage =new ArrayList<String>();
        listStrImage.add(bean.getMedia());
        ArrayList<Integer> listAccess = new ArrayList<Integer>();
        listAccess.add(bean.getAccess());
        ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
        list.add(bean);
        // The extra keys and the "classPhoto" source tag are read by ViewImageActivity, so
        // renaming any of them here breaks that screen.
        context.startActivity(
                new Intent(context,ViewImageActivity.class)
                .putStringArrayListExtra("select_image", listStrImage)
                .putExtra("position",0)
                .putExtra("from","classPhoto")
                .putExtra("key_gid",bean.getOid())
                .putExtra("photoList",list)
                .putExtra("access",listAccess)
        );
    }

    /**
     * 播放短视频
     * @param result
     */
    final void playVideo(T result) {
        // Requires a VideoBean. The Bundle built next is never attached to the intent.
        VideoBean bean = (VideoBean)result;
        Bundle b = new Bundle();
        b.putBoolean("localvideo", false);
        b.putString("videopath",bean.getMedia());
        b.putSerializable("videoBean", bean);
        b.putBoolean("class_video", true);
        AppLog.logWarn("asenvideo \\ videopath : " + bean.getMedia());
        Intent intent = new Intent();
        intent.setClass(context,SimpleVideoPlayer.class);
        // The bean itself, under SimpleVideoPlayer.EXTRA_VIDEO_BEAN, is the only data that reaches
        // the player.
        intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, bean);
        context.startActivity(intent);
    }

    private void bindBannounce(CollectHolder holder, BannounceBean item) {
        // The image is the contact thumbnail for the item's ccid, requested at size 128, with
        // defaultHeadOptions covering loading and failure.
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        // The long literal makes the product a long, so 1600000000 seconds becomes 1600000000000
        // milliseconds instead of wrapping as 32-bit int arithmetic would.
        long t = item.getCreat_at() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindHomeWork(CollectHolder holder, HomeWorkBean item) {
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        long t = item.getCreat_at() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindScore(CollectHolder holder, ScoreBean item) {
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        // Scores are dated by exam time rather than by a creation time.
        long t = item.getExamtime() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindHonor(CollectHolder holder, HonorInfo item) {
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        // Honors are dated by their publish time.
        long t = item.getPubtime() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindBlog(CollectHolder holder, BlogBean item) {
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        long t = item.getCreat_at() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindCompaign(CollectHolder holder, CompaignBean item) {
        // Campaign rows have no image at all, which is why getView resets visibility before every
        // bind.
        holder.headView.setVisibility(View.GONE);
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        long t = item.getCreat_at() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindFile(CollectHolder holder, FileBean item) {
        ImageUtils.displayImage(
                context, ImageUtils.getContactThumbUrl(item.getCcid(), 128),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        // Files, videos and photos are all dated by mediatime.
        long t = item.getMediatime() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindVideo(CollectHolder holder, VideoBean item) {
        // Videos show their own thumbnail instead of a contact picture.
        ImageUtils.displayImage(
                context, item.getThumb(),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        long t = item.getMediatime() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    private void bindPhoto(CollectHolder holder, PhotoBean item) {
        // Photo rows load the photo's media path directly as the image.
        ImageUtils.displayImage(
                context, item.getMedia(),
                holder.headView, defaultHeadOptions
        );
        holder.titleView.setText(item.getTitle());
        holder.nameView.setText(item.getRealname());
        holder.orgView.setText(item.getOrgname());
        long t = item.getMediatime() * 1000L;
        holder.dateView.setText(DateUtil.formatChatTime(t));
    }

    /**
     * Fields are filled once, when getView first inflates item_collect.
     */
    class CollectHolder {
        ImageView headView;
        TextView titleView;
        TextView nameView;
        TextView orgView;
        TextView dateView;
        TextView extraView;
    }


    /**
     * 更新收藏的列表
     * @param result
     */
    public void updateCollected(T result) {
        // A null result just redraws the current list.
        if (result == null) {
            notifyDataSetChanged();
            return;
        }
        boolean isHave = false;

        // Each branch casts every entry to the result's type, so items must hold only that type or
        // the cast throws ClassCastException. Entries match on the bean's own id. Collected equal
        // to 1 keeps the entry or appends it; any other value removes it. For example, if items
        // holds blogs "b7" and "b9", a BlogBean "b7" with collected 0 removes the first entry, and
        // a new "b12" with collected 1 is appended at the end.
        if (result instanceof BannounceBean) {
            BannounceBean target = (BannounceBean)result;
            for (int i = 0; i < items.size(); i++) {
                BannounceBean bean = (BannounceBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getBannounce_id())) {
                    if (bean.getBannounce_id().equals(target.getBannounce_id())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            // Breaking right after the removal keeps the loop from reading shifted
                            // indexes.
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            // A bean not already in the list is added only if it is collected. Non-collected
            // newcomers are ignored.
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof HomeWorkBean) {
            HomeWorkBean target = (HomeWorkBean)result;
            for (int i = 0; i < items.size(); i++) {
                HomeWorkBean bean = (HomeWorkBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getHid())) {
                    if (bean.getHid().equals(target.getHid())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof ScoreBean) {
            ScoreBean target = (ScoreBean)result;
            for (int i = 0; i < items.size(); i++) {
                // Scores match on getsId; the keep, remove and append rules are the same as above.
                ScoreBean bean = (ScoreBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getsId())) {
                    if (bean.getsId().equals(target.getsId())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof HonorInfo) {
            HonorInfo target = (HonorInfo)result;
            for (int i = 0; i < items.size(); i++) {
                HonorInfo bean = (HonorInfo)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getHid())) {
                    if (bean.getHid().equals(target.getHid())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof BlogBean) {
            BlogBean target = (BlogBean)result;
            for (int i = 0; i < items.size(); i++) {
                BlogBean bean = (BlogBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getBid())) {
                    if (bean.getBid().equals(target.getBid())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof CompaignBean) {
            CompaignBean target = (CompaignBean)result;
            for (int i = 0; i < items.size(); i++) {
                // Campaigns match on cid.
                CompaignBean bean = (CompaignBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getCid())) {
                    if (bean.getCid().equals(target.getCid())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof FileBean) {
            FileBean target = (FileBean)result;
            for (int i = 0; i < items.size(); i++) {
                FileBean bean = (FileBean)items.get(i);
                // Files match on file_id.
                if (bean != null && !StringUtil.isEmpty(bean.getFile_id())) {
                    if (bean.getFile_id().equals(target.getFile_id())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof PhotoBean) {
            PhotoBean target = (PhotoBean)result;
            for (int i = 0; i < items.size(); i++) {
                PhotoBean bean = (PhotoBean)items.get(i);
                if (bean != null && !StringUtil.isEmpty(bean.getPhoto_id())) {
                    if (bean.getPhoto_id().equals(target.getPhoto_id())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }else if (result instanceof VideoBean) {
            VideoBean target = (VideoBean)result;
            for (int i = 0; i < items.size(); i++) {
                VideoBean bean = (VideoBean)items.get(i);
                // Videos match on video_id. Types outside these nine branches change nothing and
                // only trigger the refresh below.
                if (bean != null && !StringUtil.isEmpty(bean.getVideo_id())) {
                    if (bean.getVideo_id().equals(target.getVideo_id())) {
                        isHave = true;
                        if (target.getCollected() != 1) {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if(!isHave && target.getCollected()==1){
                items.add(result);
            }
        }

        // Redraws even when nothing matched, so every path leaves the list repainted.
        notifyDataSetChanged();
    }

    /**
     * 从收藏列表中移除该收藏项
     * @param qxtType
     * @param objectId
     */
    @SuppressWarnings("incomplete-switch")
    public void removeCollected(QXTTYPE qxtType, String objectId) {
        // Only HOMEWORK, HONOR, BLOG and COMPAIGN remove anything. Any other type leaves items
        // unchanged and only refreshes. Each case casts every entry to its bean type, so items
        // must hold only that type.
        switch (qxtType) {
            case HOMEWORK:
                for (int i = 0; i < items.size(); i++) {
                    HomeWorkBean bean = (HomeWorkBean)items.get(i);
                    if (bean != null && !StringUtil.isEmpty(bean.getHid())) {
                        if (bean.getHid().equals(objectId)) {
                            // Removes the first entry whose id equals objectId and stops, so a
                            // duplicate id would stay in the list.
                            items.remove(i);
                            break;
                        }
                    }
                }
                break;
            case HONOR:
                for (int i = 0; i < items.size(); i++) {
                    HonorInfo bean = (HonorInfo)items.get(i);
                    if (bean != null && !StringUtil.isEmpty(bean.getHid())) {
                        // Honors compare their hid with objectId, the same way homework does.
                        if (bean.getHid().equals(objectId)) {
                            items.remove(i);
                            break;
                        }
                    }
                }
                break;
            case BLOG:
                for (int i = 0; i < items.size(); i++) {
                    BlogBean bean = (BlogBean)items.get(i);
                    if (bean != null && !StringUtil.isEmpty(bean.getBid())) {
                        // Blogs compare their bid with objectId.
                        if (bean.getBid().equals(objectId)) {
                            items.remove(i);
                            break;
                        }
                    }
                }
                break;
            case COMPAIGN:
                for (int i = 0; i < items.size(); i++) {
                    CompaignBean bean = (CompaignBean)items.get(i);
                    if (bean != null && !StringUtil.isEmpty(bean.getCid())) {
                        // Campaigns compare their cid with objectId.
                        if (bean.getCid().equals(objectId)) {
                            items.remove(i);
                            break;
                        }
                    }
                }
                break;
        }
        // Always refreshes, whether or not an entry was removed.
        notifyDataSetChanged();
    }
}
