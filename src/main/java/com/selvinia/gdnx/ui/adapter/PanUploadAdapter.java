/*
 * Binds a list of upload records to list rows, showing each file's title, size, a type icon or
 * image thumbnail, and an upload state as either a progress bar or a finished label. The record
 * list is supplied and changed through the setters, and getCount, getItem and getView treat a null
 * or empty list as having no rows. Each bound row gets a ProgressClickListener for its position,
 * which passes that position to the IndexCallback held here. None of these methods calls
 * notifyDataSetChanged, so callers must refresh the view after changing the list.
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

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.ui.action.IndexCallback;
import com.selvinia.gdnx.ui.widget.RoundProgressBar;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanUploadAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied: setBeans and setBeansAndNewImages store the caller's list, so
     * addBeans, addBeanFirst and clearBeans change that same list object.
     */
    List<PanUploadBean> beans;
    List<String> newImagePaths = new ArrayList<>();
    Map<String, PanUploadBean> uploadBeanMap = new HashMap<>();

    /**
     * Read by ProgressClickListener when a row's progress bar is clicked; when it is null the
     * click does nothing.
     */
    IndexCallback listener;
    private boolean selectionMode;
    /**
     * Only loadingImageOptions has an initializer here; defaultImageOptions is assigned in each
     * constructor.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions defaultImageOptions, loadingImageOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

    public PanUploadAdapter(Context context, IndexCallback listener) {
        this.context = context;
        this.listener = listener;
        defaultImageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    /**
     * The given list of new image paths replaces the empty default list, and the record list stays
     * null until a setter is called.
     */
    public PanUploadAdapter(Context context, List<String> newImages, IndexCallback listener) {
        this.context = context;
        newImagePaths = newImages;
        this.listener = listener;
        defaultImageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    public void setBeans(List<PanUploadBean> beans) {
        this.beans = beans;
    }

    public void setBeansAndNewImages(List<PanUploadBean> beans, List<String> newPaths) {
        this.beans = beans;
        newImagePaths = newPaths;
    }

    /**
     * Appends to the current list, creating it first if none is held; a null argument would throw
     * from addAll.
     */
    public void addBeans(List<PanUploadBean> beans) {
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        this.beans.addAll(beans);
    }

    /**
     * Only a non-empty list is cleared and dropped, so an empty list stays in place; in either
     * case getCount then reports zero.
     */
    public void clearBeans() {
        if (beans != null && beans.size() > 0) {
            beans.clear();
            beans = null;
        }
    }

    public void addBeanFirst(PanUploadBean bean) {
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        this.beans.add(0, bean);
    }

    @Override
    public int getCount() {
        // Returns zero when no list is held, so the list view shows no rows rather than failing.
        return beans != null && beans.size() > 0 ? beans.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null when the list is null or empty; otherwise an out-of-range index throws from
        // the list.
        return beans != null && beans.size() > 0 ? beans.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PanUploadViewHolder holder;
        // Rows are recycled: a new view is inflated and its children are looked up once, and the
        // holder is kept in the view's tag for later binds.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_pan_upload, null);
            holder = new PanUploadViewHolder();
            holder.nameLayout = (LinearLayout) view.findViewById(R.id.layout_name);
            holder.pnameView = (TextView) view.findViewById(R.id.tvPname);
            holder.orgnameView = (TextView) view.findViewById(R.id.tvOrgname);
            holder.line = view.findViewById(R.id.line);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.titleView = (TextView) view.findViewById(R.id.tvName);
            holder.countView = (TextView) view.findViewById(R.id.tvCount);
            holder.creatorView = (TextView) view.findViewById(R.id.tvCreateName);
            holder.createTimeView = (TextView) view.findViewById(R.id.tvCreateTime);
            holder.newImageView = (ImageView) view.findViewById(R.id.ivNewImage);
            holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
            holder.progressBar = (RoundProgressBar) view.findViewById(R.id.writtenvoicenotif_roundprogressbar);
            view.setTag(holder);
        } else {
            holder = (PanUploadViewHolder) view.getTag();
        }
        if (beans != null && beans.size() > 0) {
            PanUploadBean bean = beans.get(position);

            // A null record leaves the title, size and icon as the recycled view had them.
            if (bean != null) {
                try {
                    String filePath = bean.getFilePath();
                    holder.titleView.setText(bean.getTitle());

                    // A size of zero or less hides the size text instead of showing 0.
                    if (bean.getLength() > 0) {
                        holder.countView.setText(AppUtil.formatFileSize(bean.getLength()));
                        holder.countView.setVisibility(View.VISIBLE);
                    } else {
                        holder.countView.setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(filePath)) {
                        // The extension is everything after the last dot, so
                        // "/sdcard/a.b/clip.mp4" gives "mp4"; a path with no dot keeps the
                        // recycled icon.
                        if (filePath.contains(".")) {
                            String endName = filePath.substring(filePath.lastIndexOf(".") + 1);
                            loadFileIcon(context, holder, bean.getFilePath(), endName);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Status 3 shows the "upload finished" text, the others the progress bar
            int uploadStatus = bean != null ? bean.getUpload_status() : -1;
            // A null record maps to -1 and falls to default, which, like any unlisted status,
            // leaves the recycled row's status views unchanged.
            switch (uploadStatus) {
                case 0:
                    holder.statusView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setBackgroundResource(R.drawable.pan_upload_1);
                    break;
                // Unlike states 0 and 2, state 1 keeps the bar's current progress and only swaps
                // its background.
                case 1:
                    holder.statusView.setVisibility(View.GONE);
                    holder.progressBar.setBackgroundResource(R.drawable.pan_upload_2);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.statusView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setBackgroundResource(R.drawable.pan_upload_3);
                    break;
                case 3:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(context.getString(R.string.str_pan_upload_finish));
                    break;
                default:
                    break;
            }
            // A new listener is attached on every bind, so the click reports the position now
            // shown and not the one the recycled view first had.
            holder.progressBar.setOnClickListener(new ProgressClickListener(this, position));
        }
        return view;
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    class PanUploadViewHolder {
        LinearLayout nameLayout;
        TextView pnameView;
        TextView orgnameView;
        View line;
        TextView creatorView;
        TextView createTimeView;
        ImageView image;
        TextView titleView;
        TextView countView;
        ImageView newImageView;
        TextView statusView;
        RoundProgressBar progressBar;
    }

    private void loadFileIcon(Context context, PanUploadViewHolder holder, String media, String ext) {
        if (FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingImage))) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + media, holder.image, ImageUtils.buildDefaultOptions());
        } else if (FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingPackage))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingZip))) {
            holder.image.setImageResource(R.drawable.file03);
        } else if (FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingAudio))) {
            holder.image.setImageResource(R.drawable.file05);
        } else if (FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingVideo))) {
            holder.image.setImageResource(R.drawable.file04);
        } else if (FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingWebText))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingText))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingPdf))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingWord))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingExcel))
                || FileTypeUtil.isInArray(ext, context.getResources().getStringArray(R.array.fileEndingPPT))
                ) {
            holder.image.setImageResource(R.drawable.file02);
        } else {
            holder.image.setImageResource(R.drawable.file03);
        }
    }
}
