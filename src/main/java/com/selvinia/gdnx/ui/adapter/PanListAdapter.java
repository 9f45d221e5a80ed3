/*
 * Lists PanBeanNew entries with title, creator, size, subject, creation time and a thumbnail. The
 * bean list is set or extended from outside without notifyDataSetChanged, so callers must refresh
 * the view themselves. getView reuses the views cached in PanListViewHolder. It picks the
 * thumbnail in a fixed order: the bean's thumb URL, then an icon chosen by extension in
 * setFileIcon, then the app logo as a placeholder.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanListAdapter extends BaseAdapter {

    Context context;

    List<PanBeanNew> beans;

    List<String> newImages = new ArrayList<String>();

    /**
     * thumbOptions is used for remote thumbnail URLs; placeholderOptions, rounded and without disk
     * cache, only for the bundled logo drawable.
     */
    DisplayImageOptions thumbOptions, placeholderOptions;

    public PanListAdapter(Context t_context) {
        this.context = t_context;
        placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
        thumbOptions = ImageUtils.buildDisplayOptions(R.drawable.loadimg_bg);
    }

    public PanListAdapter(Context t_context, List<String> listNewImage) {
        this.context = t_context;
        placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
        newImages = listNewImage;
        thumbOptions = ImageUtils.buildDisplayOptions(R.drawable.loadimg_bg);
    }

    public void setBeans(List<PanBeanNew> listAblum) {
        this.beans = listAblum;
    }

    public void setBeansAndNewImages(List<PanBeanNew> listAblum, List<String> newImages) {
        this.beans = listAblum;
        this.newImages = newImages;
    }

    public void addBeans(List<PanBeanNew> newBeans) {
        if (beans == null) {
            beans = new ArrayList<PanBeanNew>();
        }
        beans.addAll(newBeans);
    }

    /**
     * Does nothing on an empty list, so an empty list stays non-null; only a non-empty list is
     * cleared and then set to null.
     */
    public void clearBeans() {
        if (beans != null && beans.size() > 0) {
            beans.clear();
            beans = null;
        }
    }

    public void insertBeanAtTop(PanBeanNew t_pan) {
        if (beans == null) {
            beans = new ArrayList<PanBeanNew>();
        }
        beans.add(0, t_pan);
    }

    @Override
    public int getCount() {
        return beans != null && beans.size() > 0 ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans != null && beans.size() > 0 ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PanListViewHolder holder = null;
        // A new row inflates item_list_pan and caches its views in the tag; a recycled row takes
        // them from the tag. Because of that reuse, every field bound below must be set in all
        // branches, or it keeps content from an earlier row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_pan, null);
            holder = new PanListViewHolder();
            holder.nameLayout = (LinearLayout) view
                    .findViewById(R.id.layout_name);
            holder.projectView = (TextView) view
                    .findViewById(R.id.tvPname);
            holder.orgView = (TextView) view
                    .findViewById(R.id.tvOrgname);
            holder.divider = view.findViewById(R.id.line);
            holder.thumbView = (ImageView) view.findViewById(R.id.image);
            holder.titleView = (TextView) view.findViewById(R.id.tvName);
            holder.countView = (TextView) view
                    .findViewById(R.id.tvCount);
            holder.creatorView = (TextView) view
                    .findViewById(R.id.tvCreateName);
            holder.timeView = (TextView) view
                    .findViewById(R.id.tvCreateTime);
            holder.newImageView = (ImageView) view.findViewById(R.id.ivNewImage);
            view.setTag(holder);

        } else {
            holder = (PanListViewHolder) view.getTag();
        }

        // With no beans the row is returned without binding, so it still shows whatever it held
        // before.
        if (beans != null && beans.size() > 0) {
            PanBeanNew t_pan = beans.get(position);
            if (t_pan != null) {
                holder.titleView.setText(t_pan.getTitle());
                holder.creatorView.setText("由" + t_pan.getRealname() + "创建");
                // A size of zero or less hides the count view instead of showing a zero. Setting
                // visibility in both branches undoes the state left by a recycled row.
                if (t_pan.getFilesize() > 0) {
                    holder.countView.setText(AppUtil.formatFileSize(t_pan.getFilesize()));
                    holder.countView.setVisibility(View.VISIBLE);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }

                holder.projectView.setText(t_pan.getSubject());

                // creat_at is multiplied by 1000 before DateUtil.formatDate, so 90 becomes 90000.
                // A value of zero or less clears the text so a recycled row shows no stale time.
                if (t_pan.getCreat_at() > 0) {
                    long t_time = t_pan.getCreat_at() * 1000;
                    holder.timeView.setText(DateUtil.formatDate(t_time));
                } else {
                    holder.timeView.setText("");
                }

                if (!StringUtil.isEmpty(t_pan.getThumb())) {
                    ImageLoader.getInstance().displayImage(t_pan.getThumb(),
                                    holder.thumbView, thumbOptions);
                } else if (!StringUtil.isEmpty(t_pan.getMedia())) {
                    setFileIcon(context, holder, t_pan.getMedia(), t_pan.getExt());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.logo_nx,
                                    holder.thumbView, placeholderOptions);
                }

            }

        }

        return view;
    }

    /**
     * Unlike the download list, the extension here comes only from t_ext and is never derived from
     * t_media. Pending loads on the view are cancelled first, so a recycled row's earlier request
     * cannot replace the icon. Image types load t_media itself as the picture. The other
     * categories are checked in order, the first match wins, and anything unmatched gets file03.
     */
    private void setFileIcon(Context context, PanListViewHolder holder,
                             String t_media, String t_ext) {

        ImageLoader.getInstance().cancelDisplayTask(holder.thumbView);
        if (FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingImage))) {
            ImageLoader.getInstance().displayImage(
                    t_media,
                    holder.thumbView, ImageUtils.buildDefaultOptions());
        } else if (FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingPackage))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingZip))) {
            // zip文件
            holder.thumbView.setImageResource(R.drawable.file03);
        } else if (FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingAudio))) {
            // 音频文件
            holder.thumbView.setImageResource(R.drawable.file05);
        } else if (FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingVideo))) {
            // 视频文件
            holder.thumbView.setImageResource(R.drawable.file04);
        } else if (FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingWebText))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingText))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingPdf))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingWord))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingExcel))
                || FileTypeUtil.matchesAny(t_ext, context.getResources()
                .getStringArray(R.array.fileEndingPPT))) {
            holder.thumbView.setImageResource(R.drawable.file02);
        } else {
            holder.thumbView.setImageResource(R.drawable.file03);
        }

    }

    /**
     * Holds views looked up once when a row is inflated, stored as that row's tag.
     */
    class PanListViewHolder {
        LinearLayout nameLayout;
        View divider;
        TextView projectView;
        TextView orgView;
        ImageView thumbView;// 封面图
        TextView titleView;
        TextView countView;
        TextView creatorView;
        TextView timeView;
        ImageView newImageView;

    }

}
