/*
 * Feeds a GridView with image file paths, sizing each cell to a third of the screen width and
 * showing a gray placeholder until a bitmap is decoded. The adapter also registers itself as the
 * grid's touch and scroll listener. Fling speed, reported through the gesture detector, sets a
 * flag that decides whether getView decodes at once. Every bound cell's ImageView is also queued
 * in the shared LoadImageList instance. When scrolling goes idle, onScrollStateChanged decodes
 * each queued view by the path in its tag and empties the queue.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.LoadImageList;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gridview for all images
 */
public class AllImageAdapter extends BaseAdapter implements View.OnTouchListener,
        GestureDetector.OnGestureListener, AbsListView.OnScrollListener {

    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;
    private LoadImageList loader;
    private DisplayMetrics metrics;
    private GestureDetector gestureDetector;
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * Written by onScroll, onFling and onScrollStateChanged and read by getView; it starts true so
     * the first screenful decodes immediately.
     */
    private boolean shouldLoad = true;
    private List<String> selectedImages;// 选中的图片

    public AllImageAdapter(ArrayList<String> picPaths, Activity activity, GridView gridview, List<String> selectImages, DisplayMetrics displayMetrics) {
        this.selectedImages = selectImages;
        this.imagePaths = picPaths;
        this.metrics = displayMetrics;
        // The detector only sees events passed in by onTouch, so the grid's touch listener must
        // remain this adapter for fling detection to work.
        gestureDetector = new GestureDetector(this);
        gridview.setOnTouchListener(this);
        gridview.setOnScrollListener(this);
        inflater = LayoutInflater.from(activity);

        int pixel = metrics.widthPixels;
        // Each cell's side is a third of the screen width minus 8 pixels, using integer division;
        // for example, 1080 px wide gives 360 - 8 = 352, so cells are 352 x 352.
        itemLayoutParams = new AbsListView.LayoutParams(pixel / 3 - 8, pixel / 3 - 8);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int index) {
        return imagePaths.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ImageGridHolder holder = null;

        if (view == null) {
            holder = new ImageGridHolder();
            view = inflater.inflate(R.layout.view_allimage_gv_item, null);
            view = (RelativeLayout) view;
            // Layout params are applied only when a view is inflated; recycled views keep the size
            // they were given here.
            view.setLayoutParams(itemLayoutParams);
            holder.image = (ImageView) view.findViewById(R.id.image_iv);
            view.setTag(holder);
        } else {
            holder = (ImageGridHolder) view.getTag();
        }

        // Resets to the placeholder first, because a recycled view may still show the bitmap of
        // the position it held before.
        holder.image.setImageResource(android.R.color.darker_gray);
        String filepath = imagePaths.get(position);
        // onScrollStateChanged decodes from this tag, so the tag must be updated on every bind,
        // recycled views included.
        holder.image.setTag(filepath);


        if (shouldLoad) {
            Bitmap bm = null;
            bm = ImageUtils.decodeBitmapFile(filepath);
            if (bm != null) {
                holder.image.setImageBitmap(bm);
            }
        }

        if (loader == null) {
            loader = LoadImageList.getIntence();
        }
        // Queued whether or not a bitmap was decoded above; the queue is drained only when
        // scrolling goes idle.
        loader.add(filepath, holder.image);


        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The gesture callbacks here return false, so touches are not consumed and the grid's own
        // scrolling still works.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any drag re-enables loading, undoing a pause set by an earlier fling.
        shouldLoad = true;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 快速滑动时暂停加载图片
        if (Math.abs(velocityY) < 1000) {
            shouldLoad = true;
        } else {
            shouldLoad = false;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE; only the idle state drains the queue and turns loading back on.
        if (scrollState == 0) {
            // loader stays null until the first getView call, so nothing is queued before a cell
            // has been bound.
            if (loader != null) {
                for (LoadImageList.LoadImageInfo l : loader.get()) {
                    Bitmap bm = null;
                    // Decodes by the view's current tag, not by the path it was queued with. A
                    // view rebound to another position after being queued therefore shows the
                    // image for its current path.
                    bm = ImageUtils.decodeBitmapFile((String) l.imageView.getTag());
                    if (bm != null) {
                        l.imageView.setImageBitmap(bm);
                    }
                }
                // Emptying the queue after the loop lets the next idle state start with only the
                // views bound since then.
                loader.clear();
            }
            shouldLoad = true;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Cached in the cell view's tag so recycled cells skip findViewById.
     */
    static class ImageGridHolder {
        ImageView image;
    }
}
