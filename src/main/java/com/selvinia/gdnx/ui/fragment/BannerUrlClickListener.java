/*
 * Whenever its a(List, int) override runs, it ignores both arguments and opens CCBrowserActivity
 * with extra from set to -1. The banner bean's own url is used only when fragment.isPanVersion is
 * false and the url is non-empty and longer than five characters. Every other case opens one fixed
 * article address.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;

import com.selvinia.gdnx.bean.WebIndexAppbannerBean;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class BannerUrlClickListener implements com.ms.banner.b.a_2 {
    final IndexFragment fragment;

    final WebIndexAppbannerBean bannerBean;

    BannerUrlClickListener(IndexFragment fragment, WebIndexAppbannerBean bannerBean) {
        this.fragment = fragment;
        this.bannerBean = bannerBean;
    }

    @Override
    public void a(List list, int position) {
        if (!fragment.isPanVersion){
            // A url such as "abc" (three characters) fails the length check and falls through to
            // the fixed address.
            if(!StringUtil.isEmpty(bannerBean.url) && bannerBean.url.length()>5){
                fragment.startActivity(new Intent(fragment.getActivity(), CCBrowserActivity.class)
                        .putExtra ("url", bannerBean.url)
                        .putExtra("from", -1));
            }else{
                fragment.startActivity(new Intent(fragment.getActivity(), CCBrowserActivity.class)
                        .putExtra ("url", "http://mp.weixin.qq.com/s/4imajOH8ZuxWzTpPFB16ww")
                        .putExtra("from", -1));
            }
        }
        else{
            fragment.startActivity (new Intent(fragment.getActivity (), CCBrowserActivity.class)
                    .putExtra ("url", "http://mp.weixin.qq.com/s/4imajOH8ZuxWzTpPFB16ww")
                    .putExtra("from", -1));
        }
    }
}
