/*
 * Whenever its a(List, int) override runs, it ignores both arguments and opens CCBrowserActivity
 * on one fixed article address with extra from set to -1. This is the same fallback page
 * BannerUrlClickListener uses.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;

import com.selvinia.gdnx.ui.other.CCBrowserActivity;

import java.util.List;

class WeixinArticleBannerListener implements com.ms.banner.b.a_2 {
    final IndexFragment fragment;

    WeixinArticleBannerListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(List list, int position) {
        fragment.startActivity (new Intent(fragment.getActivity (), CCBrowserActivity.class)
                .putExtra ("url", "http://mp.weixin.qq.com/s/4imajOH8ZuxWzTpPFB16ww")
                .putExtra ("from", -1));
    }
}
