package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPagerAdapter extends BaseLoopPagerAdapter {
    private final ViewGroup indicatorContainer;
    private final List<String> imageUrls;
    private DisplayImageOptions displayOptions;
    /**
     * Index of the dot activated last; it starts at 0 and only updateIndicator changes it.
     */
    private int currentPosition;
    private int itemWidth;
    private int itemHeight;
    private Context context;

    public LoopViewPagerAdapter(Context c, ViewPager viewPager, ViewGroup indicatorContainer) {
        super(viewPager);
        context = c;
        this.indicatorContainer = indicatorContainer;
        imageUrls = new ArrayList<>();

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        itemWidth = c.getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 1080:288 ratio to screen width using integer division; for example, 1080
        // px wide gives 288 and 720 gives 192.
        itemHeight = itemWidth * 288 / 1080;
    }

    public void setData(List<String> imageUrls) {
        // The given list's elements are copied into this adapter's own list, so later changes to
        // the caller's list show up only after another setData.
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        refresh();
    }

    private void rebuildIndicators() {
        // Dots are rebuilt only when their count differs from the URL count and there are at least
        // two URLs; with zero or one URL, any existing dots are left in place.
        if (indicatorContainer.getChildCount() != imageUrls.size() && imageUrls.size() > 1) {
            indicatorContainer.removeAllViews();
            Resources res = indicatorContainer.getResources();
            int indicatorSize = res.getDimensionPixelOffset(R.dimen.indicator_size);
            int margin = res.getDimensionPixelOffset(R.dimen.indicator_margin);

            for (int i = 0; i < getCount(); i++) {
                ImageView indicator = new ImageView(indicatorContainer.getContext());
                // ImageView.setAlpha(int) takes 0 to 255, so each dot is drawn partly transparent.
                indicator.setAlpha(180);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                lp.setMargins(margin, 0, 0, 0);
                lp.gravity = Gravity.CENTER;
                indicator.setLayoutParams(lp);
                Drawable indicatorDrawable = res.getDrawable(R.drawable.selector_indicator);
                indicator.setImageDrawable(indicatorDrawable);
                indicatorContainer.addView(indicator);
            }
        }
    }

    @Override
    public void refresh() {
        // Dots are rebuilt first so they match the new URL list before the base class refresh
        // runs.
        rebuildIndicators();
        super.refresh();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled view carries its ViewHolder in its tag, so findViewById runs only when a new
        // view is inflated.
        if (view == null) {
            view = LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.item_viewpager_px_banner, container, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.ivBanner);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setOnClickListener(new EmptyClickListener(this));

        if (TextUtils.isEmpty(imageUrls.get(position))) {   //banner占位首图
            ImageLoader.getInstance().displayImage("drawable://2131165313", holder.imageView);
        } else {
            ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.imageView, displayOptions);
        }

        loadImage(holder.imageView, imageUrls.get(position));
        return view;
    }


    private void loadImage(ImageView iv, String rawUrl) {

        AppLog.logWarn("px  rawUrl , qiniuopetion url :" + rawUrl + ", " + rawUrl);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // A placeholder gets the fixed itemWidth by itemHeight box. A real image gets full width
        // and WRAP_CONTENT height, and adjustViewBounds makes the height follow the image's aspect
        // ratio.
        if (TextUtils.isEmpty(rawUrl)) {    //占位图固定高宽
            params.width = itemWidth;
            params.height = itemHeight;
        } else {
            params.width = itemWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        iv.setLayoutParams(params);
        iv.setAdjustViewBounds(true);

        if (TextUtils.isEmpty(rawUrl)) {  //占位首图
            ImageLoader.getInstance().displayImage("drawable://2131165313", iv);
        } else {  //加载大图 按照比例转换大小
            ImageLoader.getInstance().displayImage(rawUrl, iv, displayOptions);
        }

    }

    @Override
    public void updateIndicator(int currentPosition) {
        // setActivated needs API 11, so older devices skip the dot change but still store the
        // position. Both the stored index and the new index must have a dot in the container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            indicatorContainer.getChildAt(this.currentPosition).setActivated(false);
            indicatorContainer.getChildAt(currentPosition).setActivated(true);
        }
        this.currentPosition = currentPosition;
    }


    public static class ViewHolder {
        ImageView imageView;
    }
}
