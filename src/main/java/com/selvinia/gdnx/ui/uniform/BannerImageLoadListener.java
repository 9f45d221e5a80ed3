/*
 * Sizes the banner once an image finishes loading; the start, failure and cancel callbacks do
 * nothing. Only the image whose URI equals the holder's firstUrl sets imageHeight, and later
 * images reuse that stored value.
 */
package com.selvinia.gdnx.ui.uniform;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class BannerImageLoadListener implements ImageLoadingListener {
    final BannerImageHolder bannerHolder;

    BannerImageLoadListener(BannerImageHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            int width = XwgcApplication.getInstance().screenWidth;
            if (!StringUtil.isEmpty(bannerHolder.firstUrl) && bannerHolder.firstUrl.equals(imageUri)) {
                // Example: a 400 px tall bitmap gives 600; integer math truncates, so a 401 px
                // bitmap gives 1203 / 2 = 601.
                bannerHolder.imageHeight = loadedImage.getHeight() * 3 / 2;
                AppLog.logWarn("height:" + bannerHolder.imageHeight + ",width:" + width + ",imageUri:" + imageUri + ",tag:" + view.getTag());
            }
            // Skipped while imageHeight is still 0, for instance when another image completes
            // before the first URL's image.
            if (bannerHolder.bannerView != null && bannerHolder.imageHeight > 0) {
                // The height is raised to at least the screen width: 600 on a 1080 px wide screen
                // becomes 1080.
                if (bannerHolder.imageHeight < width) {
                    bannerHolder.imageHeight = width;
                }
                // The banner fills its parent's width at the computed height, and the image view
                // is reset to fill the banner.
                bannerHolder.bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHolder.imageHeight));
                ViewGroup.LayoutParams params = bannerHolder.imageView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bannerHolder.imageView.setLayoutParams(params);
            }
            AppLog.logWarn("height2:" + bannerHolder.imageView.getHeight() + ",width:" + bannerHolder.imageView.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
