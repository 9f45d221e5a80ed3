/*
 * Implements a_2 for CompainMainActivity with a method a that ignores its list and index, so calls
 * to it do nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import java.util.List;

class CompainMainBannerListener implements com.ms.banner.b.a_2 {

    final CompainMainActivity activity;

    CompainMainBannerListener(CompainMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List banners, int index) {
    }
}
