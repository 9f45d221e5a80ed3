/*
 * Shows PhotoBean media as square thumbnails in a grid sized from the screen width. Both
 * constructors call initSizes, which derives the half and third item widths from the window. For
 * each non-null item, getView sizes the thumbnail to the third width, or to the fixed grid width
 * when that is larger, and builds the image URL for that size. The photo list is held by
 * reference, and the set, add, remove and clear methods change it without notifying, so the caller
 * must refresh afterwards. onListLoaded and PhotoThumbTask form a separate path that puts a video
 * thumbnail bitmap on a holder.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter implements ListCallback {
    Context context;
    List<PhotoBean> photos;
    int maxImageWidth = 350;
    int halfItemWidth = 250;
    int thirdItemWidth = 200;
    /**
     * The screen width minus 80 dp, in pixels, computed in initSizes.
     */
    int availableWidth = 0;
    /**
     * Stays 0 unless a positive width is passed to the first constructor.
     */
    int fixedGridWidth;

    private VideoCallback listener = null;

    DisplayImageOptions options;
    DisplayImageOptions placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);

    public PhotoGridAdapter(Context ctx, int gv_width){
        context = ctx;
        if(gv_width > 0){
            fixedGridWidth = gv_width;
        }
        initSizes();
    }

    public PhotoGridAdapter(Context ctx, VideoCallback mvpListener){
        context = ctx;
        listener = mvpListener;
        initSizes();
    }

    private void initSizes() {
        // The context must be an Activity, or this cast throws ClassCastException.
        int screen_widthpx = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int gv_max_widthdp = ToastUtil.pxToDp(context, screen_widthpx) - 80;
        availableWidth = ToastUtil.dpToPx(context, gv_max_widthdp);
        // On narrow screens maxImageWidth is lowered to the available width.
        if (availableWidth < maxImageWidth) {
            maxImageWidth = availableWidth;
        }
        // For example, if the available width comes to 840 px, halfItemWidth is (840 - 4) / 2 =
        // 418, thirdItemWidth is (840 - 6) / 3 = 278, and maxImageWidth stays 350.
        halfItemWidth = (availableWidth - 4) / 2;
        thirdItemWidth = (availableWidth - 6) / 3;

        options = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    public void setPhotos(List<PhotoBean> list){
        photos = list;
    }

    public void addPhotos(List<PhotoBean> _list) {
        // A null list is first replaced with a new one; _list itself must not be null, because
        // addAll throws on null.
        if (photos == null)
            photos = new ArrayList<>();
        photos.addAll(_list);
    }

    public void addPhotosAtHead(List<PhotoBean> _list) {
        if (photos == null)
            photos = new ArrayList<>();
        // Inserting at index 0 puts the new items, in their own order, ahead of the existing ones.
        photos.addAll(0, _list);
    }

    public void removePhoto(PhotoBean bean) {
        if (photos != null && photos.size() > 0) {
            // Only the first photo with a matching non-empty id is removed, and bean must not be
            // null.
            for (PhotoBean photo : photos) {
                if (photo != null && !StringUtil.isEmpty(photo.getPhoto_id())) {
                    if (photo.getPhoto_id().equals(bean.getPhoto_id())) {
                        photos.remove(photo);
                        // Leaving the loop right after remove avoids the
                        // ConcurrentModificationException that the for-each iterator would throw
                        // on its next step.
                        break;
                    }
                }
            }
        }
    }

    public void clearPhotos() {
        if (photos != null) {
            // Clearing before dropping the reference also empties a list that was handed in
            // through setPhotos.
            photos.clear();
            photos = null;
        }
    }

    @Override
    public int getCount() {
        return (photos == null || photos.size() == 0) ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return (photos != null && photos.size() > 0) ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbHolder holder;
        if (convertView == null) {
            holder = new ThumbHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imgadapter, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_microvideo_play);
            convertView.setTag(holder);
        } else {
            holder = (ThumbHolder) convertView.getTag();
        }
        PhotoBean bean = photos.get(position);
        if (bean != null) {
            AppLog.logWarn("gv_wdith:" + fixedGridWidth + ",n3:" + thirdItemWidth);
            // Once a larger fixed grid width is seen, thirdItemWidth is overwritten for good, so
            // every later row uses it too.
            if (fixedGridWidth > thirdItemWidth) {
                thirdItemWidth = fixedGridWidth;
            }
            ViewGroup.LayoutParams param = holder.thumbnail.getLayoutParams();
            param.height = param.width = thirdItemWidth;
            holder.thumbnail.setLayoutParams(param);
            // The URL is requested at the square's own size; an empty URL falls back to the
            // placeholder drawable shown with placeholderOptions.
            String qiniuImageUrl = ToastUtil.buildImageViewUrl(bean.getMedia(), 1, thirdItemWidth, thirdItemWidth, true);
            // The play overlay is hidden for every item in this grid.
            holder.playIcon.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(qiniuImageUrl))
                ImageLoader.getInstance().displayImage(qiniuImageUrl, holder.thumbnail, options);
            else
                ImageLoader.getInstance().displayImage("drawable://2131166386", holder.thumbnail, placeholderOptions);
            holder.thumbnail.setTag(bean.getMedia());
            // A new click listener is bound on every call, so a recycled view carries the position
            // and bean it now shows.
            holder.thumbnail.setOnClickListener(new ClassPhotoClickListener(this, position, bean));
        }
        return convertView;
    }

    @Override
    public void onListLoaded(ArrayList<Object> objects) {
        if (objects != null && objects.size() > 0) {
            ThumbHolder holder = (ThumbHolder) objects.get(0);
            Bitmap bitmap = (Bitmap) objects.get(1);
            if (holder.thumbnail != null) {
                ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
                if (bitmap != null) {
                    holder.thumbnail.setImageBitmap(bitmap);
                    holder.thumbnail.setLayoutParams(params);
                } else {
                    // A missing bitmap shows the pictures_no image instead.
                    holder.thumbnail.setImageResource(R.drawable.pictures_no);
                }
            }
        }
    }

    private class PhotoThumbTask extends AsyncTask<Object, Void, ArrayList<Object>> {
        private ListCallback listener = null;

        public PhotoThumbTask(ListCallback newListener) {
            listener = newListener;
        }

        @Override
        protected ArrayList<Object> doInBackground(Object... params) {
            ArrayList<Object> retVal = null;

            // params must hold a ThumbHolder followed by a PhotoBean.
            ThumbHolder holder = (ThumbHolder) params[0];
            PhotoBean photobean = (PhotoBean) params[1];

            String microVideoPath = photobean.getMedia();
            Object[] objs = ChatMessageUtil.getVideoThumbnailAndDuration(true, microVideoPath);
            Bitmap bitmap = null;
            // A result is built only when the thumbnail call returns exactly two values; otherwise
            // null goes to the listener, which skips it.
            if (objs != null && objs.length == 2) {
                bitmap = (Bitmap) objs[0];
                retVal = new ArrayList<Object>();
                retVal.add(holder);
                retVal.add(bitmap);
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> result) {
            listener.onListLoaded(result);
            super.onPostExecute(result);
        }
    }

    private class ThumbHolder{
        ImageView thumbnail;
        ImageView playIcon;
    }
}
