/*
 * Shows a grid of chosen file paths, each as a square thumbnail or type icon with its name, size
 * in megabytes and a delete button, plus an optional trailing "default" entry. buildPicPathList
 * makes the backing list from the caller's paths for the constructors and for
 * setPicPathsWithAddOption, and getView draws each cell from that list by position. Cells at or
 * past PhotoSelection.maxTotal are hidden when isMaxSize is set. Delete taps go to an
 * ItemSelectClickListener made with this adapter and the cell's position.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectedFileAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and returned as is by getPicPaths, so callers also see the "default" entry when one
     * was appended.
     */
    public ArrayList<String> picPaths;
    int columnNum;
    /**
     * Side length applied to each new cell's icon, which makes every thumbnail square.
     */
    int columnWidth;
    FilePathGridAdapter.OnItemDeleteListener fileListener;
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/**
	 * Stays true unless the seven-argument constructor passes false; when true, cells at positions
	 * from PhotoSelection.maxTotal on are hidden.
	 */
	boolean isMaxSize=true;
    /**
     * Options used for the "default" cell's image, while file thumbnails use
     * ImageUtils.buildDefaultOptions.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions defaultImageOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.upload_file_default);


    /**
     * Builds the backing list from a copy of the given paths, so later changes to the caller's
     * list do not reach the grid.
     */
    public SelectedFileAdapter(Context context, ArrayList<String> picPaths,
                               int columnNum, int columnWidth,boolean isShowAddPic, FilePathGridAdapter.OnItemDeleteListener listener) {
        if (this.picPaths != null && this.picPaths.size() > 0) {
            this.picPaths.clear();
        }
        this.picPaths = buildPicPathList(picPaths, isShowAddPic);
        this.context = context;
        this.columnNum = columnNum;
        this.columnWidth = columnWidth;
        this.fileListener = listener;
        initImageLoader(context);
    }

    public SelectedFileAdapter(Context context, ArrayList<String> picPaths,
                               int columnNum, int columnWidth,boolean isShowAddPic,boolean isMaxSize, FilePathGridAdapter.OnItemDeleteListener listener) {
        if (this.picPaths != null && this.picPaths.size() > 0) {
            this.picPaths.clear();
        }
        this.picPaths = buildPicPathList(picPaths,isShowAddPic);
        this.context = context;
        this.columnNum = columnNum;
        this.columnWidth = columnWidth;
		this.isMaxSize=isMaxSize;
        this.fileListener = listener;
        initImageLoader(context);
    }

    /**
     * Shows the add entry and leaves isMaxSize at true.
     */
    public SelectedFileAdapter(Context context, ArrayList<String> picPaths,
                               int columnNum, int columnWidth, FilePathGridAdapter.OnItemDeleteListener listener) {
        this(context, picPaths, columnNum, columnWidth,true, listener);
    }

    /**
     * Builds display options that cache in memory and on disk, apply EXIF orientation, subsample
     * by an integer factor and decode as RGB_565 with a 100 ms fade-in.
     */
    private void initImageLoader(Context context) {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();
    }

    /**
     * Same as setPicPathsWithAddOption with the add entry shown.
     */
    public void setPicPaths(ArrayList<String> picPaths) {
        setPicPathsWithAddOption(picPaths, true);
    }

    public void setPicPathsWithAddOption(ArrayList<String> picPaths, boolean isShowAddPic) {
        // The new list is built before the old one is cleared, so passing getPicPaths() back in
        // still keeps its entries, including any "default" already there.
        ArrayList<String> newPaths = buildPicPathList(picPaths, isShowAddPic);
        if (this.picPaths != null && this.picPaths.size() > 0) {
            this.picPaths.clear();
        }
        this.picPaths = newPaths;
        // Redraws the grid; unlike the constructors, this setter refreshes the view itself.
        notifyDataSetChanged();
    }

    // Copies the paths and appends the "default" entry while there are fewer than 9
    private ArrayList<String> buildPicPathList(ArrayList<String> picPaths,
                                               boolean isShowAddPic) {
        ArrayList<String> result = new ArrayList<String>();
        if (picPaths != null && picPaths.size() > 0) {
            for (int i = 0; i < picPaths.size(); i++) {
                result.add(picPaths.get(i));
            }
        }
        // The limit checks the caller's count. With 8 paths the list becomes 9 entries including
        // "default", with 9 or more no entry is added, and a null list with isShowAddPic gives
        // just ["default"].
        if ((picPaths == null || picPaths.size() < 9) && isShowAddPic) {
            result.add("default");
        }
        return result;
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    @Override
    public int getCount() {
        return picPaths == null ? 0 : picPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; cells are reached by position through picPaths instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View
    getView(int position, View convertView, ViewGroup parent) {

        String picPath = picPaths.get(position);
        FilePathGridAdapter.FileItemViewHolder gridHolder = null;

        // A new cell is inflated and its views are looked up once; the icon is sized to
        // columnWidth only here, and recycled cells keep that size.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
            gridHolder = new FilePathGridAdapter.FileItemViewHolder();
            gridHolder.iconView = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
            gridHolder.deleteView = (ImageView) convertView.findViewById(R.id.ivDel);
            gridHolder.descLayout = (RelativeLayout) convertView.findViewById(R.id.rl_file_desc);
            gridHolder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            gridHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
            ViewGroup.LayoutParams lp = gridHolder.iconView.getLayoutParams();
            lp.height = lp.width = columnWidth;
            gridHolder.iconView.setLayoutParams(lp);
            gridHolder.iconView.setMaxWidth(columnWidth);
            gridHolder.iconView.setMaxHeight(columnWidth);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (FilePathGridAdapter.FileItemViewHolder) convertView.getTag();
        }

        // Tags the icon with the path it now shows and makes it visible again, undoing any hiding
        // from the recycled cell's last bind.
        gridHolder.iconView.setTag(picPath);
        gridHolder.iconView.setVisibility(View.VISIBLE);
        // This check comes first, so a "default" entry past the limit is hidden too.
        if (position >= PhotoSelection.maxTotal && isMaxSize) {
            gridHolder.iconView.setVisibility(View.INVISIBLE);
            gridHolder.deleteView.setVisibility(View.GONE);
            gridHolder.descLayout.setVisibility(View.GONE);
        } else if (picPath.equals("default")) {
            imageLoader.displayImage("drawable://2131166655", gridHolder.iconView, defaultImageOptions);
            gridHolder.deleteView.setVisibility(View.GONE);
            gridHolder.descLayout.setVisibility(View.GONE);
        } else {
            gridHolder.deleteView.setVisibility(View.VISIBLE);
            gridHolder.descLayout.setVisibility(View.VISIBLE);
            File file = new File(picPath);
            // A path that is not an existing file shows an empty name and size but still gets a
            // thumbnail.
            if (file.exists()) {
                gridHolder.nameView.setText(file.getName());
                gridHolder.nameView.setSelected(false);
                gridHolder.nameView.setMarqueeRepeatLimit(1);
                double m = (double) file.length();
                // Divides by 1,000,000 and rounds to two places, so 2,345,678 bytes gives "2.35M".
                double m1 = m / 1000000;
                DecimalFormat df = new DecimalFormat("0.00");
                String temp = df.format(m1);
                temp = temp + "M";
                gridHolder.sizeView.setText(temp);
            } else {
                gridHolder.nameView.setText("");
                gridHolder.sizeView.setText("");
            }

            loadFileThumbnail(new File(picPath).getAbsolutePath(), gridHolder);
        }
        // The delete listener is attached for every cell, including hidden and "default" ones,
        // with the position being bound.
        gridHolder.deleteView.setOnClickListener(new ItemSelectClickListener(this,
                position));
        return convertView;
    }

    public static class GridItemHolder {
        public ImageView image;
        public TextView title;
        public ImageView deleteButton;
        public RelativeLayout descLayout;
        public TextView nameView, sizeView;
    }

    public interface OnPicDeleteListener {
        void onPicDelete(int position);
    }

    // Shows the image itself or an icon chosen by the file's extension
    private void loadFileThumbnail(String filePath, FilePathGridAdapter.FileItemViewHolder holder) {
        // The extension is taken after the last dot; a path with no dot yields the whole path,
        // which matches no list and falls to the else branch.
        String endName = filePath.substring(filePath.lastIndexOf(".") + 1);

        if (FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingImage))) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + filePath, holder.iconView, ImageUtils.buildDefaultOptions());
        } else if (FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingPackage))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingZip))) {
            holder.iconView.setImageResource(R.drawable.file03);
        } else if (FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingAudio))) {
            holder.iconView.setImageResource(R.drawable.file05);
        } else if (FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingVideo))) {
            holder.iconView.setImageResource(R.drawable.file04);
        } else if (FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingWebText))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingText))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingPdf))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingWord))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingExcel))
                || FileTypeUtil.isInArray(endName, context.getResources().getStringArray(R.array.fileEndingPPT))
                ) {
            holder.iconView.setImageResource(R.drawable.file02);
        } else {
            // Unmatched extensions are checked for media-store prefixes: image URIs load through
            // the image loader, video URIs get the video icon, and everything else gets the
            // generic icon.
            if (filePath.startsWith("content://media/external/images/media/")) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + filePath, holder.iconView, ImageUtils.buildDefaultOptions());
            } else if (filePath.startsWith("content://media/external/video/media/")) {
                holder.iconView.setImageResource(R.drawable.file04);
            } else {
                holder.iconView.setImageResource(R.drawable.file03);
            }
        }
    }


}
