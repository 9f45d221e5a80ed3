/*
 * Banner click callback that holds the TaskMainActivity which registers it in loadBanner; a
 * receives the banner data list and the clicked position.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import java.util.List;

class BannerClickListener implements com.ms.banner.b.a_2 {

    final TaskMainActivity activity;

    BannerClickListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List datas, int position) {

    }
}
