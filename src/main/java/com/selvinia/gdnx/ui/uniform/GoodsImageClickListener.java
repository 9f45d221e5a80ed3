/*
 * Opens the full-screen image viewer when a banner image is tapped, passing each non-empty media
 * URL of the current goods and the tapped position.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;

import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class GoodsImageClickListener implements com.ms.banner.b.a_2 {
    final SchoolUniformGoodsDetailActivity activity;

    GoodsImageClickListener(SchoolUniformGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List views, int position) {
        // Does nothing while the goods, or its media list, is missing or empty.
        if (activity.goods != null && activity.goods.medias != null && activity.goods.medias.size() > 0) {
            ArrayList<String> urls = new ArrayList<String>();
            for (MediaBean bean : activity.goods.medias) {
                // Null beans and empty URLs are dropped, so the list passed on can be shorter than
                // the media list.
                if (bean != null && !StringUtil.isEmpty(bean.media)) {
                    urls.add(bean.media);
                }
            }
            // The viewer gets the URLs under select_image, the start index under position, and the
            // fixed source tag notice under from.
            activity.startActivity(new Intent(activity, ViewImageActivity.class).
                    putStringArrayListExtra("select_image", urls).
                    putExtra("position", position).putExtra("from", "notice"));
        }
    }
}
