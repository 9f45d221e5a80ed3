/*
 * Supplies banner page views that each show one image, loaded by Universal Image Loader with
 * memory and disk caching. Method a builds a full-size ImageView and keeps it in the imageView
 * field. Method b then loads the data's string form into that field, so b draws into the view made
 * by the latest a call. Each load reports to a BannerImageLoadListener, which reads firstUrl,
 * imageHeight and bannerView from this holder to size the banner.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.banner.BannerNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerImageHolder implements com.ms.banner.a.a_2<Object> {
    ImageView imageView;
    int imageHeight;
    BannerNew bannerView;
    String firstUrl;
    private DisplayImageOptions displayOptions;

    public BannerImageHolder(BannerNew bannerView, String firstUrl) {
        this.bannerView = bannerView;
        this.firstUrl = firstUrl;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public View a(Context context, int position, Object data) {
        imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void b(Context context, int position, Object data) {
        try {
            // The tag records the URL this view is loading, and the listener logs it on
            // completion.
            imageView.setTag(data.toString());
            ImageLoader.getInstance().displayImage(data.toString(), imageView, displayOptions, new BannerImageLoadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
